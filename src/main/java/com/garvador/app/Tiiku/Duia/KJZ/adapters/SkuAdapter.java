/*
 * RecyclerView adapter for the side menu's sku list that draws each sku's name and colours the
 * current one, using BaseRecyclerAdapter for the data and click handling.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseRecyclerAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PrefsHelper;

/** The side menu's sku list: one row a sku, the sku in use (pref ssx_sku) highlighted. */
public class SkuAdapter extends BaseRecyclerAdapter<BigMainBean> {

    public SkuAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        // Uses the same row layout as the chooser's SkuListAdapter.
        return R.layout.item_select_sku;
    }

    @Override
    protected void bind(View itemView, BigMainBean item) {
        TextView name = (TextView) itemView.findViewById(R.id.tv_sku_name);
        name.setText(item.getSkuName());
        // The preference is read on every bind. When it is unset it defaults to 1, so the sku with
        // id 1 is highlighted before any choice. Changing ssx_sku shows only after the rows are
        // bound again.
        boolean current = item.getSkuId() == PrefsHelper.getInt(context, "ssx_sku", 1);
        // The text colour is set in both branches, so a recycled row never keeps an old highlight.
        name.setTextColor(context.getResources().getColor(current ? R.color.maincolor : R.color.homeblack));
    }
}
