/*
 * Stand-in for the Xiaoneng customer-chat SDK (vendor, not served): what the chat tells the app -
 * messages, unread counts, errors and taps on links or goods in the chat.
 */
package cn.xiaoneng.uiapi;

public interface XNSDKListener {

    void onChatMsg(boolean isTeacher, String settingId, String userName, String teacherName, long msgTime,
                   boolean offlineMsg, int msgType, String msgContent);

    void onUnReadMsg(String settingId, String userName, String teacherName, int unreadCount);

    void onError(int errorCode);

    void onClickMatchedStr(String matched, String type);

    void onClickShowGoods(int goodsId, int type, String downPage, String imgUrl, String goodsName, String price,
                          String callback, String sourceUrl);

    void onClickUrlorEmailorNumber(int type, String content);
}
