/*
 * Callback an XListView uses to ask its owner for a refresh or for the next page.
 */
package com.evdanix.kj.kjb.view;

/** What an XListView asks its owner for: the first page again, or the next page. */
public interface XListViewListener {

    void onRefresh();

    void onLoadMore();
}
