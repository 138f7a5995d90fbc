/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): what a live room reports to the
 * app. Codes of onJoin: 6 joined, 7 joining, 8 connection failed, 10 server unreachable, 11 not
 * started, 12 full. Codes of onLeave: 1 left, 2 kicked out, 3 timed out, 4 the live stopped,
 * 5 other. Codes of onErr: -107 incomplete InitParam, -106 wrong service type, -104 no network.
 */
package com.gensee.player;

import com.gensee.entity.UserInfo;

public interface OnPlayListener {
    void onJoin(int result);

    void onUserJoin(UserInfo user);

    void onUserLeave(UserInfo user);

    void onUserUpdate(UserInfo user);

    void onRosterTotal(int total);

    void onReconnecting();

    void onLeave(int reason);

    void onCaching(boolean isCaching);

    void onErr(int errCode);

    void onDocSwitch(int docId, String docName);

    void onVideoBegin();

    void onVideoEnd();

    void onAudioLevel(int level);

    void onPublish(boolean isPublish);

    void onSubject(String subject);

    void onPageSize(int width, int height, int type);

    void onVideoSize(int width, int height, boolean isVideoExist);

    void onPublicMsg(long time, String content);

    void onLiveText(String text, String publishTime);

    void onRollcall(int rollcallId);

    void onLottery(int lotteryId, String rewardName);

    void onFileShare(int fileId, String fileName, String fileDesc);

    void onFileShareDl(int fileId, String fileName, String fileUrl);

    void onInvite(int inviteId, boolean isInvite);

    void onMicNotify(int notifyId);
}
