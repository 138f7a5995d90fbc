/*
 * Stand-in for scwang90's SmartRefreshLayout 1.1.x (not served by any registry): the kernel handed to a header.
 */
package com.scwang.smartrefresh.layout.api;

/** What a header may ask of the layout that hosts it. */
public interface RefreshKernel {
}
