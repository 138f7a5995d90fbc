/*
 * Stand-in for scwang90's SmartRefreshLayout 1.1.x (not served by any registry): the library's
 * resource ids its headers read, held in the app's resources (values/pth_home.xml).
 */
package com.scwang.smartrefresh.layout;

public final class R {

    public static final class styleable {
        public static final int[] ClassicsHeader = com.evdanix.jsssx.R.styleable.ClassicsHeader;
    }
}
