/*
 * Stand-in for hongyangAndroid's base-rvadapter 3.x (not served by any registry): every row inflated
 * from one layout and filled by convert.
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId() {
        return mLayoutId;
    }
}
