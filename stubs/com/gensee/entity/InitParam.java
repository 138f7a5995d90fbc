/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): what a room or a recording is
 * opened with.
 */
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {

    private String domain;
    private String liveId;
    private String loginAccount;
    private String loginPwd;
    private String nickName;
    private String joinPwd;
    private String vodPwd;
    private ServiceType serviceType;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setJoinPwd(String joinPwd) {
        this.joinPwd = joinPwd;
    }

    public void setVodPwd(String vodPwd) {
        this.vodPwd = vodPwd;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public String getDomain() {
        return domain;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getNickName() {
        return nickName;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    /** Whether the fields every room and recording needs are all given. */
    public boolean isComplete() {
        return domain != null && domain.length() > 0 && liveId != null && liveId.length() > 0
                && serviceType != null;
    }
}
