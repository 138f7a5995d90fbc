/*
 * Stand-in for the customer-service chat SDK's face bean (not served by any registry): one face of
 * the input bar's face panel, its image and the text token it stands for in a message.
 */
package com.chat.entity;

public class FaceItem {

    private final int resId;
    private final String faceText;

    public FaceItem(int resId, String faceText) {
        this.resId = resId;
        this.faceText = faceText;
    }

    public int getResId() {
        return resId;
    }

    /** The token, e.g. "[emoji_007]"; empty for the delete key. */
    public String getFaceText() {
        return faceText;
    }
}
