package com.evdanix.app.pthcore.bean.onlineconfig;

import java.io.Serializable;

/**
 * desc : 在线配置中的报告页VIP推荐参数 (online parameter "MD_Report_Vip")
 */
public class MdReportVip implements Serializable {
}
