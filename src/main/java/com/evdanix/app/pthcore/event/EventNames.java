/*
 * Builds event names by joining the app type from AppConfig and two caller parts with underscores,
 * optionally ending in click or open.
 */
package com.evdanix.app.pthcore.event;

import com.evdanix.app.pthcore.init.AppConfig;

/**
 * 类说明:根据不同页面，统一获取 事件统计Name
 */
public class EventNames {

    /**
     * 说明:获取事件统计的事件名称Click的模式
     */
    public static String clickEventName(String para1, String para2) {
        // Example: parts home and start give the app type followed by _home_start_click; a null
        // part becomes the text null.
        String eventName = AppConfig.getInstance().getAppType() + "_" + para1 + "_" + para2 + "_" + "click";
        return eventName;
    }

    /**
     * 说明:获取事件统计的事件名称open 的模式
     */
    public static String openEventName(String para1, String para2) {
        String eventName = AppConfig.getInstance().getAppType() + "_" + para1 + "_" + para2 + "_" + "open";
        return eventName;
    }

    /**
     * 说明:获取事件统计的事件名称，不带后缀
     */
    public static String eventName(String para1, String para2) {
        String eventName = AppConfig.getInstance().getAppType() + "_" + para1 + "_" + para2;
        return eventName;
    }



}
