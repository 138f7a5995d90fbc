/*
 * The host fills this object through setters, and isVipUser is the only getter here. Every flag
 * starts false and the broadcast action stays null until it is set.
 */
package com.evdanix.video.bean;

/**
 * What the host app tells the video module about the user and what its screens may offer: user
 * id (-1 logged out), the broadcast action of the host's receiver for login, consult, share and
 * sign-up requests, VIP, whether downloading needs a login and is allowed, whether chapter names
 * show, and which buttons (sign-up, share, consult) are left out.
 */
public class UserVideoInfo {

    /**
     * Starts at 0 until setUserId runs, not at the logged-out value -1.
     */
    private int userId;
    private String broadCastAction;
    private boolean vipUser;
    /**
     * loginOfDownload and isAllowDownload are separate flags: the first is about logging in before
     * a download, the second about whether downloading is offered.
     */
    private boolean loginOfDownload;
    private boolean isAllowDownload;
    private boolean showChapterName;
    private boolean deleteBaoban;
    private boolean deleteShare;
    private boolean deleteXiaoNeng;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setBroadCastAction(String broadCastAction) {
        this.broadCastAction = broadCastAction;
    }

    public boolean isVipUser() {
        return vipUser;
    }

    public void setVipUser(boolean vipUser) {
        this.vipUser = vipUser;
    }

    public void setLoginOfDownload(boolean loginOfDownload) {
        this.loginOfDownload = loginOfDownload;
    }

    /**
     * The setter keeps the field's "is" prefix in its name, so it is setIsAllowDownload rather
     * than setAllowDownload.
     */
    public void setIsAllowDownload(boolean isAllowDownload) {
        this.isAllowDownload = isAllowDownload;
    }

    public void setShowChapterName(boolean showChapterName) {
        this.showChapterName = showChapterName;
    }

    public void setDeleteBaoban(boolean deleteBaoban) {
        this.deleteBaoban = deleteBaoban;
    }

    public void setDeleteShare(boolean deleteShare) {
        this.deleteShare = deleteShare;
    }

    public void setDeleteXiaoNeng(boolean deleteXiaoNeng) {
        this.deleteXiaoNeng = deleteXiaoNeng;
    }
}
