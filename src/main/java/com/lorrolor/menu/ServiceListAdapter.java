/*
 * Reads rows from the static Listservice.messages on every call, so changing that list and calling
 * notifyDataSetChanged is enough to refresh. It reuses the chat_grid_item cell layout, and every
 * row shows the fixed pic_icon.
 */
package com.lorrolor.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.ProductMessage;
import com.lorrolor.R;

/**
 * Rows of the session list (Listservice.messages): the product's name (the group when it has
 * none), then its price and the number of messages kept for the session.
 */
class ServiceListAdapter extends BaseAdapter {

	private final Listservice activity;

	ServiceListAdapter(Listservice activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return Listservice.messages.size();
	}

	@Override
	public ProductMessage getItem(int position) {
		return Listservice.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.chat_grid_item, parent, false);
		ProductMessage product = getItem(position);
		// The group is used only when the name is null; an empty name is still shown.
		String title = product.getName() != null ? product.getName() : product.getGroup();
		StringBuilder detail = new StringBuilder();
		// The price part appears only with a price, and the currency only after a price. E.g.
		// price 9.90, currency CNY and 3 messages give "9.90 CNY · 3 条消息"; with no price the text
		// is "3 条消息".
		if (product.getPrice() != null) {
			detail.append(product.getPrice());
			if (product.getCurrency() != null) {
				detail.append(' ').append(product.getCurrency());
			}
			detail.append(" · ");
		}
		// Counted for the single sessionKey, so every row shows the same number, and the count is
		// queried again on every bind.
		detail.append(Listservice.repository.countMessages(Listservice.sessionKey)).append(" 条消息");
		((ImageView) row.findViewById(R.id.chat_grid_icon)).setImageResource(R.drawable.pic_icon);
		((TextView) row.findViewById(R.id.chat_grid_text)).setText(title + "\n" + detail);
		return row;
	}
}
