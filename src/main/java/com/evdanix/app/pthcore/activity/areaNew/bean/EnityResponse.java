/*
 * Generic envelope for a server reply: an integer state code, a message, and a payload of type T,
 * with predicates that compare the state against four class-level code constants.
 */
package com.evdanix.app.pthcore.activity.areaNew.bean;

import java.io.Serializable;

public class EnityResponse<T> implements Serializable {
    public int state;
    public String stateInfo;
    public T resInfo;

    /**
     * Each isXxx predicate reads these static fields when it is called, so, for example, state -2
     * makes isError true and the other three predicates false.
     */
    public static int SUCCESS = 0;//成功
    public static int EXCEPTION = -1;//发生异常
    public static int ERROR = -2;//出现错误
    public static int PARAM_MISS = -3;//参数不完整

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }

    public boolean isSuccess() {
        return SUCCESS == state;
    }

    public boolean isException() {
        return EXCEPTION == state;
    }

    public boolean isError() {
        return ERROR == state;
    }

    public boolean isParamMiss() {
        return PARAM_MISS == state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

}
