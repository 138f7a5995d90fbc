/*
 * ListView adapter for the SKU chooser that shows one name per sku. The list arrives through
 * setData, which also refreshes the view.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;

import java.util.ArrayList;
import java.util.List;

/** The SKU chooser's list: one row a sku, with its name. */
public class SkuListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts out empty, so getCount is 0 until setData is called.
     */
    private List<BigMainBean> skus = new ArrayList<BigMainBean>();

    public SkuListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BigMainBean> skus) {
        // The caller's list is kept as given, not copied, and must not be null, because getCount
        // calls size on it. Later edits to that list show only after the next notify.
        this.skus = skus;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return skus.size();
    }

    @Override
    public Object getItem(int position) {
        return skus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they are not stable across a new setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; a reused row gets its text overwritten
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_sku, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_sku_name)).setText(skus.get(position).getSkuName());
        return convertView;
    }
}
