/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (published only outside Maven Central): the
 * item of a multi-type list, which tells its row type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
