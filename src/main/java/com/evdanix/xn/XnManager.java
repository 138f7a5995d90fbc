package com.evdanix.xn;

import android.content.Context;
import android.os.Bundle;

import cn.xiaoneng.uiapi.XNSDKListener;

/**
 * The modules' way into the customer chat: who asks (user name, sku, the page and time the chat
 * was started from), which consult group receives them, then the chat page (XnLauncher). The
 * listener set here is the one the chat tells of its messages and unread counts.
 */
public class XnManager {

    private static final XnManager INSTANCE = new XnManager();

    private XNSDKListener sdkListener;
    private String userName;
    private int sku;
    private String group;
    private final Bundle chatInfo = new Bundle();

    public static XnManager getInstance() {
        return INSTANCE;
    }

    public void setSDKListener(XNSDKListener listener) {
        sdkListener = listener;
    }

    public XNSDKListener getSDKListener() {
        return sdkListener;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSku(Context context, int sku) {
        this.sku = sku;
    }

    public void setChatInfo(Context context, String type, String source, String position, String time, String appVersion) {
        chatInfo.putString("type", type);
        chatInfo.putString("source", source);
        chatInfo.putString("position", position);
        chatInfo.putString("time", time);
        chatInfo.putString("appVersion", appVersion);
    }

    public void setGroup(Context context, String groupName) {
        group = groupName;
    }

    /**
     * Opens the chat with the consult group set before, for the given sku. The callers set the
     * group to the consult id (the sku's, see SkuManager.getXiaonengBySku), which is the setting
     * the chat page receives.
     */
    public void openChat(Context context, String source, String position, String time, int sku) {
        Bundle reception = new Bundle();
        reception.putString("xnId", group == null ? "" : group);
        reception.putString("groupName", group == null ? "" : group);
        reception.putString("userName", userName == null ? "" : userName);
        reception.putBundle("chatInfo", chatInfo);
        XnLauncher.setReceptionBundle(reception);
        XnLauncher.setMode(0);
        XnLauncher.startChat(context);
    }
}
