/*
 * Feeds the category home's list with one row per KjbCategory in the given list. The icon and
 * caption are looked up in HomeActivity's map and strMap by category id. Taps are resolved by
 * HomeItemClickListener against categories_guolv at the same position, so the list passed in must
 * be in that order.
 */
package com.evdanix.kj.kjb.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.entity.KjbCategory;

import java.util.ArrayList;

/** The rows of the forum's category list: the category's icon, name and caption. */
public class HomeAdapter extends BaseAdapter {

    private final HomeActivity activity;
    private final ArrayList<KjbCategory> categories;

    /**
     * The list is kept by reference, so changes made to it show after notifyDataSetChanged.
     */
    public HomeAdapter(HomeActivity activity, ArrayList<KjbCategory> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return categories.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and every view in it is set again, so nothing from an earlier
        // category stays.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(LayoutIds.kjb_item_home, parent, false);
        KjbCategory category = categories.get(position);
        // A category with no icon entry gets resource 0, which clears the image.
        Integer icon = activity.map.get(category.getId());
        ((ImageView) view.findViewById(ResId.kjb_item_home_iv)).setImageResource(icon == null ? 0 : icon);
        ((TextView) view.findViewById(ResId.kjb_item_home_name_tv)).setText(category.getCategory());
        ((TextView) view.findViewById(ResId.kjb_item_home_des_tv)).setText(activity.strMap.get(category.getId()));
        return view;
    }
}
