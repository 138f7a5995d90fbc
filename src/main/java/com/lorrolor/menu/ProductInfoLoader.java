/*
 * Makes a single saveProduct call on the static Chat.dataHandler from its own thread; run never
 * reads the stored chat.
 */
package com.lorrolor.menu;

import com.app.model.ProductMessage;

/** Keeps the chat's product in the SDK's store: it becomes an entry of the session list. */
class ProductInfoLoader extends Thread {

	private final Chat chat;
	private final ProductMessage product;

	ProductInfoLoader(Chat chat, ProductMessage product) {
		this.chat = chat;
		this.product = product;
	}

	@Override
	public void run() {
		Chat.dataHandler.saveProduct(product);
	}
}
