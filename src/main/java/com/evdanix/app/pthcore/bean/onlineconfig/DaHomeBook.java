package com.evdanix.app.pthcore.bean.onlineconfig;

import java.io.Serializable;

/**
 * desc : 在线配置中的首页图书参数 (online parameter "DA_Home_Book")
 */
public class DaHomeBook implements Serializable {
}
