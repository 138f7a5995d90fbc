/*
 * Stand-in for scwang90's SmartRefreshLayout 1.1.x (not served by any registry): the refresh layout's interface.
 */
package com.scwang.smartrefresh.layout.api;

/** The refresh layout, as its headers see it. */
public interface RefreshLayout {
}
