/*
 * Shows live sessions grouped by day. Each row prints the day's time label and fills a nested
 * vertical RecyclerView with a new LiveEachDayAdapter for that day's items, passing down the sku
 * id, the fictitious id and the subscribe listener. Only the adapter built by the latest bind is
 * kept in eachDayAdapter, so release() reaches that one alone.
 */
package com.evdanix.app.pthcore.activity.areaNew.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.areaNew.bean.LiveItemListWithDay;

public class LiveListAdapter extends BaseQuickAdapter<LiveItemListWithDay, BaseViewHolder> {

    private int skuId;
    private int fictitiousId;
    private LiveEachDayAdapter.SubscribeListener subscribeListener;
    private LiveEachDayAdapter eachDayAdapter;

    @Override
    protected void convert(BaseViewHolder helper, LiveItemListWithDay item) {
        bind(helper, item);
    }

    public LiveListAdapter(int layoutResId, int skuId, int fictitiousId, LiveEachDayAdapter.SubscribeListener subscribeListener) {
        super(layoutResId);
        this.skuId = skuId;
        this.fictitiousId = fictitiousId;
        this.subscribeListener = subscribeListener;
    }

    protected void bind(BaseViewHolder helper, LiveItemListWithDay item) {
        helper.setText(PthResources.Id.date, item.getTime());

        RecyclerView recyclerView = helper.getView(PthResources.Id.recycler_view);
        // A new child adapter is built on every bind, even for a recycled row, and it replaces the
        // stored one.
        eachDayAdapter = new LiveEachDayAdapter(PthResources.Layout.pth_item_live_each_day, item.getLiveItems(), subscribeListener, skuId, fictitiousId);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(eachDayAdapter);
        // Nested scrolling is turned off, so the inner list does not scroll on its own inside the
        // outer list.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void release(){
        if(eachDayAdapter != null) {
            eachDayAdapter.release();
        }
    }
}
