package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

/**
 * A book commodity the user holds in a class.
 */
public class GotoClassBookCommodityBean implements Serializable {
}
