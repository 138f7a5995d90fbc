/*
 * Reads the product at the clicked position from the static Listservice.messages and copies its
 * fields into extras for Chat. "useridup" is "1", and "userid" is always the static sessionKey
 * rather than a value taken from the product.
 */
package com.lorrolor.menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.model.ProductMessage;

/** A session of the list reopens its chat, about the same product, under the session's id. */
class ServiceItemClickListener implements AdapterView.OnItemClickListener {

	private final Listservice activity;

	ServiceItemClickListener(Listservice activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductMessage product = Listservice.messages.get(position);
		Intent intent = new Intent(activity, Chat.class);
		intent.putExtra("useridup", "1");
		intent.putExtra("userid", Listservice.sessionKey);
		intent.putExtra("sellerid", product.getSellerId());
		intent.putExtra("settingid", product.getSettingId());
		intent.putExtra("group", product.getGroup());
		intent.putExtra("url", product.getUrl());
		intent.putExtra("id", product.getItemId());
		intent.putExtra("imageurl", product.getImageUrl());
		intent.putExtra("currency", product.getCurrency());
		intent.putExtra("category", product.getCategory());
		intent.putExtra("price", product.getPrice());
		intent.putExtra("stock", product.getStock());
		intent.putExtra("name", product.getName());
		activity.startActivity(intent);
	}
}
