/*
 * Stand-in for the ShareSDK social-share SDK (vendor repository, not served): a share target,
 * known by its name (the NAME constant of SinaWeibo, QQ, Wechat, ...). No social network can be
 * reached, so asking it for the user's account (a third-party sign-in) reports cancelled.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    /** The action reported for showUser. */
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Asks for the signed-in user of the platform (account null: the current one). */
    public void showUser(String account) {
        if (listener != null) {
            // The library would fetch the account and answer later with onComplete or onError;
            // this stub always answers onCancel, on the caller's thread, before showUser returns.
            listener.onCancel(this, ACTION_USER_INFOR);
        }
    }

    /** The content about to be shared to one platform, by field name ("text", "url", ...). */
    public static class ShareParams {

        private final HashMap<String, Object> fields;

        public ShareParams(HashMap<String, Object> fields) {
            this.fields = fields;
        }

        public void setText(String text) {
            fields.put("text", text);
        }

        public void setUrl(String url) {
            fields.put("url", url);
        }
    }
}
