/*
 * Abstract base for the items a VerticalBannerView shows: subclasses create and bind item views,
 * and replacing the list through setData tells the registered observer.
 */
package com.evdanix.app.pthcore.activity.vip.ui;

import android.view.View;

import java.util.List;

public abstract class BannerAdapter<T> {
    private DataObserver observer;
    private List<T> data;


    public BannerAdapter(List<T> data) {
        this.data = data;
        // Only the constructor rejects a null or empty list; setData accepts either, and getCount
        // then reports 0 for null.
        if (data == null || data.isEmpty()) throw new RuntimeException("nothing to show");
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataChanged();
    }

    void setObserver(DataObserver observer) {
        this.observer = observer;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    void notifyDataChanged() {
        // setObserver must run before setData, since the observer is used without a null check.
        this.observer.onChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View createView(VerticalBannerView bannerView);

    public abstract void bindView(View view, T data);

    interface DataObserver {
        void onChanged();
    }
}
