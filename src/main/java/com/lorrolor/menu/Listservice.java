/*
 * Shows the stored messages for one session in a list, keeping its state in static fields so the
 * static refreshList can reload it from anywhere. onCreate builds a ChatListener and a
 * ConnectionCallback around this activity, derives sessionKey from the intent extras, loads the
 * messages and only then binds the adapter. onDestroy clears the shared references only when this
 * instance is still the registered owner.
 */
package com.lorrolor.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.app.model.ProductMessage;
import com.lorrolor.Layouts;
import com.lorrolor.ViewIds;
import com.lorrolor.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class Listservice extends Activity {
	ImageView backButton;
	MyListView listView;
	/**
	 * Static so refreshList can reach it; null before the first onCreate and after the owning
	 * instance is destroyed.
	 */
	static ServiceListAdapter adapter;
	public static int startState = 1;
	static List<ProductMessage> messages;	
	static String sessionKey = null;
	static com.lorrolor.listener.ChatListener store;
	static com.lorrolor.callback.ConnectionCallback repository;
	private static Listservice owner;
	Boolean enabled = true;
	public static int destroyed = 0;
	String useridChat;
	String userId = null;
	/**
	 * Refills the shared list in place for the current sessionKey. It does nothing until onCreate
	 * has created messages and the adapter. onCreate sets repository before the adapter, so the
	 * repository is ready whenever the adapter is non-null.
	 */
	public static void refreshList() {
		if (messages != null && adapter != null) {
			messages.clear();
			messages.addAll(repository.loadMessages(sessionKey));
			adapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(ViewIds.sdt_list_back);
		listView = (MyListView) findViewById(ViewIds.sdk_service_list);
		backButton.setOnClickListener(new ListBackClickListener(this));
		adapter = new ServiceListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ServiceItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.left);
		startState = 0;
		owner = this;
		store = new com.lorrolor.listener.ChatListener(Listservice.this);
		repository = new com.lorrolor.callback.ConnectionCallback(store);
		Intent intent=getIntent();
		useridChat = intent.getStringExtra("useridchat");
		// Only the extra value "0" takes the guest path. A null, empty or unreadable userid
		// becomes "guest" plus the device id, and the key joins the site id, the fixed literal and
		// that user id; for example, userid "" gives userId "guest" followed by the device id.
		if("0".equals(useridChat)){
			// guests without a user id get one derived from the device
			try{
				userId = intent.getStringExtra("userid");
				if (userId == null) {
					userId = "guest" + com.lorrolor.device.DeviceInfo.getDeviceId(this);
				}
				else if("".equals(userId)){
					userId = "guest" + com.lorrolor.device.DeviceInfo.getDeviceId(this);
				}
			}
			catch(Exception e){
				userId = "guest" + com.lorrolor.device.DeviceInfo.getDeviceId(this);
			}
			sessionKey = com.lorrolor.device.DeviceInfo.getSiteId(this)+"_ISME9754_"+userId;
		}
		else{
			// Any other useridchat value, null included, uses the userid extra directly as the
			// key, which may itself be null.
			sessionKey = intent.getStringExtra("userid");
		}
		messages = new ArrayList<ProductMessage>();
		messages.addAll(repository.loadMessages(sessionKey));
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = 1;
		// An older instance destroyed after a newer one took over leaves the newer instance's
		// adapter and repository in place.
		if (owner == this) {
			owner = null;
			adapter = null;
			repository = null;
			store = null;
		}
	}
}
