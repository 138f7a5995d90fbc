/*
 * Stand-in for the Easemob chat SDK (not served by any registry): a chat message. A message made
 * with createSendMessage is from the logged-in user (EMChatManager) and goes to its receipt: a user,
 * or a group when its chat type is GroupChat.
 */
package com.easemob.chat;

public class EMMessage {

    public enum Type {
        TXT
    }

    public enum ChatType {
        Chat, GroupChat
    }

    private final String from;
    private ChatType chatType = ChatType.Chat;
    private MessageBody body;
    private String to;

    private EMMessage(String from) {
        this.from = from;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(EMChatManager.getInstance().getCurrentUser());
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /** The user or group the message goes to. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }
}
