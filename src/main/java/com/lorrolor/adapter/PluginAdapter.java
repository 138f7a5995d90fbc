/*
 * Binds a list of PluginItem objects to cells inflated from chat_grid_item, and the position
 * doubles as the item id. A cell is inflated only when convertView is null. Both its icon and text
 * are set on every call.
 */
package com.lorrolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.entity.PluginItem;
import com.lorrolor.R;

import java.util.List;

/** One page of the plugin panel: each plugin's icon over its name. */
public class PluginAdapter extends BaseAdapter {

	private final Context context;
	private final List<PluginItem> plugins;

	public PluginAdapter(Context context, List<PluginItem> plugins) {
		this.context = context;
		this.plugins = plugins;
	}

	@Override
	public int getCount() {
		return plugins.size();
	}

	@Override
	public PluginItem getItem(int position) {
		return plugins.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated against parent but not attached, so the grid's layout params apply and the grid
		// itself adds the view.
		View cell = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.chat_grid_item, parent, false);
		// Both the icon and the name are overwritten here, because a recycled cell still shows its
		// previous plugin.
		PluginItem plugin = getItem(position);
		((ImageView) cell.findViewById(R.id.chat_grid_icon)).setImageResource(plugin.iconResId);
		((TextView) cell.findViewById(R.id.chat_grid_text)).setText(plugin.name);
		return cell;
	}
}
