/*
 * Runs the customer-service chat screen. onCreate registers a connectivity receiver, wires the
 * views, derives the chat user id from intent extras, optionally sends an item message, and then
 * calls loadProductInfo, which binds a ChatAdapter to the static messages list. The static helpers
 * sendMessage, sendVoice and submitComment append a ChatMessage to that list, refresh the view and
 * pass it to postMessage or postMessageWithText, which post a sendmsg form to
 * AppConfig.agentServer. Because views, ids and the adapter are static, those helpers depend on
 * onCreate having run. onDestroy deletes temporary recording files and starts a cleanup task.
 */
package com.lorrolor.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telralor.FaceRelativeLayout;
import com.lorrolor.MessageReceived;
import com.lorrolor.R;
import com.lorrolor.adapter.ChatAdapter;
import com.lorrolor.callback.ConnectionCallback;
import com.lorrolor.core.ChatClient;
import com.lorrolor.core.MessageSender;
import com.lorrolor.core.SessionManager;
import com.lorrolor.device.DeviceInfo;
import com.lorrolor.http.HttpCallbackAdapter;
import com.lorrolor.http.RequestQueue;
import com.lorrolor.listener.ChatListener;
import com.lorrolor.utils.AppConfig;
import com.lorrolor.utils.Logger;
import com.lorrolor.utils.ServiceList;
import com.lorrolor.utils.VoiceRecorder;
import com.lorrolor.view.MyListView;
import com.app.model.ChatMessage;
import com.app.model.ProductMessage;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "ShowToast" })
public class Chat extends Activity implements View.OnClickListener {

	// Every static send helper uses this adapter. It is created in loadProductInfo, so
	// sendMessage, sendVoice and submitComment need that call to have run first.
	static ChatAdapter adapter;
	static String userId;
	public static String settingId;
	static String sellerId;
	static String userName;
	static String chatUserId;
	// This is the single backing list for the adapter. Helpers add to it and then call
	// notifyDataSetChanged, and clearMessages empties it in place so the adapter keeps the same
	// reference.
	static List<ChatMessage> messages = new ArrayList<ChatMessage>();
	private static MyListView chatListView;
	static int pageNumber = 1;
	// postMessage and postMessageWithText share this retry counter. Once it reaches 3 they stop
	// retrying, show a toast and set it back to 1.
	public static int retryCount = 0;
	static ChatListener chatStore;
	public static InputMethodManager inputMethodManager;
	static ConnectionCallback dataHandler;
	static FrameLayout noNetworkLayout;
	static TextView statusText;
	ImageButton voiceButton;
	Button recordButton;
	View faceChooseView;
	Button sendButton;
	EditText messageInput;
	TextView usernameView;
	ImageButton plusButton;

	Dialog dialog;
	ImageView backButton;
	ImageView finishButton;
	ImageView dialogImage, dialogImage2;
	// updateScale sets this during onCreate, and the result is always below 1.
	public static float scale;
	private int screenWidth;
	private int screenHeight;
	static ServiceList serviceList;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	Intent intent;

	@Override
	public void onClick(View v) {

	}

	// Takes the larger of height/1280 and width/800, keeps it if below 1 and otherwise uses 2/3.
	// For 720x1280, ratio1 is 1.0 and ratio2 is 0.9, so scale becomes 0.667. For 480x800,
	// max(0.625, 0.6) gives 0.625, which is kept.
	private void updateScale() {
		float ratio1 = (float) screenHeight / 1280;
		float ratio2 = (float) screenWidth / 800;
		if (ratio1 > ratio2) {
			scale = ratio1;
		} else {
			scale = ratio2;
		}
		if (scale < 1.0f) {
			scale = scale;
		} else {
			scale = 1.0f * 2 / 3;
		}
	}

	// Reads the display size in pixels and orders the two values so width holds the shorter side.
	// This lets updateScale compare against a portrait 800x1280 reference in either orientation.
	private void measureScreen() {
		screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		// swap so that the width is always the shorter side
		if (screenWidth > screenHeight) {
			// Swaps the two values by XOR without a temporary, so 1280x720 becomes width 720,
			// height 1280.
			screenWidth = screenWidth ^ screenHeight;
			screenHeight = screenWidth ^ screenHeight;
			screenWidth = screenWidth ^ screenHeight;
		}
	}

	// Created with the activity and registered in onCreate for connectivity broadcasts. onDestroy
	// must unregister this same instance.
	private BroadcastReceiver connectionReceiver = new connectionChangeReceiver(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatpage);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionReceiver, intentFilter);
		// This must come before usernameView.setText and loadProductInfo below, which use views
		// looked up here.
		initViews();
		serviceList = ServiceList.getInstance(this, "servicelist");
		// The flag is cleared right after, so the service start thread runs once per process
		// rather than once per activity.
		if (AppConfig.firstLaunch) {
			new Thread(new serviceStartTask(this)).start();
			AppConfig.firstLaunch = false;
		}
		measureScreen();
		updateScale();
		inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		this.intent = getIntent();
		sellerId = intent.getStringExtra("sellerid");// 客服账号
		useridUp = intent.getStringExtra("useridup");
		if ("1".equals(useridUp)) {
			//sdk已提供,直接使用
			chatUserId = intent.getStringExtra("userid");
			
		} else {
		
				// A missing, empty or failing userid falls back to "guest" plus the device pc id,
				// so userId is never null or empty after this block.
				try {
					// 用户账号
					userId = intent.getStringExtra("userid");
					if (userId == null) {
						userId = "guest" + DeviceInfo.getPcId(this);
					} else if ("".equals(userId)) {
						userId = "guest" + DeviceInfo.getPcId(this);
					}
				} catch (Exception e) {
					userId = "guest" + DeviceInfo.getPcId(this);
				}
				// Example: site id S and userId u give "S_ISME9754_u", which is sent as userid
				// with every message.
				chatUserId = DeviceInfo.getSiteId(this) + "_ISME9754_" + userId;
		}
		settingId = intent.getStringExtra("settingid");
		group = intent.getStringExtra("group");
		userName = intent.getStringExtra("username");
		// The literal strings "null" and "NULL" are treated as no name, while a real null extra
		// stays null.
		if ("null".equals(userName)) {
			userName = "";
		} else if ("NULL".equals(userName)) {
			userName = "";
		} else {
			userName = userName;
		}
		usernameView.setText(group);
		String itemParam = null;
		try {
			itemParam = intent.getStringExtra("itemparam");
		} catch (Exception e) {
		}//商品信息;
		
		// chatStore and dataHandler must exist before initTask and the send below, which use
		// dataHandler as the connection callback.
		chatStore = new ChatListener(this);
		dataHandler = new ConnectionCallback(chatStore);
		
		new initTask(this).start();
		
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "sendmsg"));
		nameValuePairs.add(new BasicNameValuePair("userid", chatUserId));
		nameValuePairs.add(new BasicNameValuePair("siteid", DeviceInfo.getSiteId(this)));
		// Builds the sendmsg form for the optional item message. The msgid is the current time
		// with "j" appended, the same scheme the static helpers use.
		nameValuePairs.add(new BasicNameValuePair("msgtype", "item"));

		try {
			nameValuePairs.add(new BasicNameValuePair("msgid", new StringBuilder(
					String.valueOf(AppConfig.currentTime())).append("j").toString()));
			nameValuePairs.add(new BasicNameValuePair("pcid", DeviceInfo.getPcId(this)));
			nameValuePairs.add(new BasicNameValuePair("settingid", settingId));
			nameValuePairs.add(new BasicNameValuePair("sellerid", sellerId));
			nameValuePairs.add(new BasicNameValuePair("content", itemParam));
			nameValuePairs.add(new BasicNameValuePair("username", userName));

			try {
				// Sent only when an item parameter was passed. Send failures are swallowed so the
				// screen still loads.
				if (!TextUtils.isEmpty(itemParam)) {
					MessageSender.getInstance().send(this, new StringBuilder(String.valueOf(itemParam)).toString(),
							dataHandler, nameValuePairs);
				}
			} catch (Exception e) {

			}

			// Runs after the item send. It clears messages and creates the adapter, which the
			// static helpers depend on.
			loadProductInfo();
			
			
		} catch (ParseException e) {
		} catch (Exception e) {
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(connectionReceiver);

		// 释放录音图片
		String recordpath = Environment.getExternalStorageDirectory() + "/nts";
		File recordfile = new File(recordpath);
		String[] recordList = recordfile.list();
		// exists() is checked first, so the length test is skipped when the directory is absent
		// and list() returned null.
		if ((recordfile.exists()) && (recordList.length != 0)){
			for (int i = 0; i < recordList.length; i++) {
	            deleteLocalFile(recordpath + "/" + recordList[i]);
			}
		}
		// 释放录音文件
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/nt";
		File soundfile = new File(path);
		String[] soundList = soundfile.list();
		if ((soundfile.exists()) && (soundList.length != 0)) {
			for (int i = 0; i < soundList.length; i++) {
				deleteLocalFile(soundfile + "/" + soundList[i]);
			}
		}
		
		// Cleared because it is static and would otherwise carry over into the next chat screen.
		settingId = null;
		// Frees the bitmap held in AppConfig before asking for garbage collection.
		if (AppConfig.cachedBitmap != null) {
			AppConfig.cachedBitmap.recycle();
			System.gc();
		}
		finishCallback finishCallback = new finishCallback(this);
		// Cleanup runs on its own thread and reports to finishCallback.
		new cleanupTask(this, finishCallback).start();
	}

	// Looks up the views and attaches listeners. The static fields set here (noNetworkLayout,
	// statusText, chatListView) are what showNoNetwork, hideNoNetwork and the send helpers use.
	public void initViews() {
		recorder = new VoiceRecorder("");
		faceChooseView = this.findViewById(R.id.ll_facechoose);
		voiceButton = (ImageButton) this.findViewById(R.id.btn_voice);
		recordButton = (Button) this.findViewById(R.id.btn_record);
		voiceButton.setOnClickListener(new voiceClickListener(this));
		recordButton.setOnTouchListener(new recordTouchListener(this));
		noNetworkLayout = (FrameLayout) findViewById(R.id.leave_sf);
		statusText = (TextView) findViewById(R.id.fk_s);
		
		usernameView = (TextView) this.findViewById(R.id.chat_username);
		chatListView = ((MyListView) findViewById(R.id.chatListView));
		sendButton = (Button) findViewById(R.id.btn_send);
		plusButton = (ImageButton) this.findViewById(R.id.btn_plus);
		backButton = (ImageView) this.findViewById(R.id.sdt_chat_back);
		// The send button starts hidden with this activity as its listener, and that onClick is
		// empty. loadProductInfo later replaces the listener with sendClickListener.
		sendButton.setVisibility(View.INVISIBLE);
		sendButton.setOnClickListener(this);
		messageInput = ((EditText) findViewById(R.id.et_sendmessage));
		finishButton = (ImageView) findViewById(R.id.sdk_chat_finsh);
		chatListView.setOnScrollListener(new listScrollListener(this));
		backButton.setOnClickListener(new backClickListener(this));
		finishButton.setOnClickListener(new finishClickListener(this));
	}

	// Runs on a new Thread each time startRecordThread is called.
	private Runnable recordRunnable = new recordTask(this);

	// Starts an upload task for the message, then posts a sendmsg form built from its fields to
	// AppConfig.agentServer, with sendMessageCallback handling the reply. The content argument is
	// only passed on to the callback and the retry.
	static void postMessage(final Context context, final String content,
			final ChatMessage chatMessage) {

			new messageUploadTask(chatMessage).start();

		sendMessageCallback callback = new sendMessageCallback(context,
				content, chatMessage);
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "sendmsg"));
		nameValuePairs.add(new BasicNameValuePair("userid", chatMessage.getUserId()));
		nameValuePairs.add(new BasicNameValuePair("siteid", chatMessage.getSiteId()));
		nameValuePairs.add(new BasicNameValuePair("msgtype", chatMessage.getMsgType()));
		nameValuePairs.add(new BasicNameValuePair("msgid", chatMessage.getMsgId()));
		nameValuePairs.add(new BasicNameValuePair("pcid", chatMessage.getPcId()));
		nameValuePairs
				.add(new BasicNameValuePair("settingid", chatMessage.getSettingId()));
		nameValuePairs.add(new BasicNameValuePair("sellerid", chatMessage.getSellerId()));
		nameValuePairs.add(new BasicNameValuePair("content", chatMessage.getContent()));

		try {
			nameValuePairs.add(new BasicNameValuePair("username", userName));
			// With no agent server, the server addresses are reloaded from serviceList, the
			// session is restarted and the method calls itself again. After three such retries a
			// network-error toast is shown instead.
			if (AppConfig.agentServer != null) {
				// Logs the request as a query-string URL for reference; the actual request is the
				// form post below.
				Logger.log(
						"请求",
						new StringBuilder(String.valueOf(AppConfig.agentServer))
								.append("?action=sendmsg&userid=")
								.append(chatMessage.getUserId()).append("&siteid=")
								.append(chatMessage.getSiteId()).append("&msgid=")
								.append(chatMessage.getMsgId()).append("&msgtype=")
								.append(chatMessage.getMsgType()).append("&pcid=")
								.append(chatMessage.getPcId()).append("&settingid=")
								.append(chatMessage.getSettingId()).append("&sellerid=")
								.append(chatMessage.getSellerId()).append("&content=")
								.append(chatMessage.getContent()).append("&username=")
								.append(userName).toString());
				RequestQueue.getInstance().post(new HttpCallbackAdapter(callback),
						AppConfig.agentServer, callback, nameValuePairs);
			} else {
				AppConfig.agentServer = serviceList.get("agentserver");
				AppConfig.fileServer = serviceList.get("fileserver");
				AppConfig.manageServer = serviceList.get("manageserver");
				AppConfig.trailServer = serviceList.get("trailserver");
				if (retryCount < 3) {
					SessionManager.reset();
					SessionManager.start(context, chatUserId);
					retryCount++;
					postMessage(context, content, chatMessage);
				} else {
					Toast.makeText(context, R.string.toast_netexception,
							Toast.LENGTH_LONG).show();
					retryCount = 1;
				}
			}
		} catch (Exception e) {
		}
	}

	// Works like postMessage, but sellerid is sent empty and content2 becomes the posted content.
	// submitComment uses it to send the rating text.
	static void postMessageWithText(final Context context,
			final String content, final ChatMessage chatMessage, String content2) {

			new postMessageTask(chatMessage).start();
		
		postMessageWithTextCallback callback = new postMessageWithTextCallback(
				context, content, chatMessage, content2);
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "sendmsg"));
		nameValuePairs.add(new BasicNameValuePair("userid", chatMessage.getUserId()));
		nameValuePairs.add(new BasicNameValuePair("siteid", chatMessage.getSiteId()));
		nameValuePairs.add(new BasicNameValuePair("msgtype", chatMessage.getMsgType()));
		nameValuePairs.add(new BasicNameValuePair("msgid", chatMessage.getMsgId()));
		nameValuePairs.add(new BasicNameValuePair("pcid", chatMessage.getPcId()));
		nameValuePairs
				.add(new BasicNameValuePair("settingid", chatMessage.getSettingId()));
		nameValuePairs.add(new BasicNameValuePair("sellerid", ""));
		nameValuePairs.add(new BasicNameValuePair("content", content2));
		try {
			nameValuePairs.add(new BasicNameValuePair("username", userName));
			if (AppConfig.agentServer != null) {
				RequestQueue.getInstance().post(new HttpCallbackAdapter(callback),
						AppConfig.agentServer, callback, nameValuePairs);
			} else {
				AppConfig.agentServer = serviceList.get("agentserver");
				AppConfig.fileServer = serviceList.get("fileserver");
				AppConfig.manageServer = serviceList.get("manageserver");
				AppConfig.trailServer = serviceList.get("trailserver");
				if (retryCount < 3) {
					// Reconnects through ChatClient instead of SessionManager and retries only if
					// that produced an agent server. On retry, content is passed as both content
					// and content2.
					ChatClient.getInstance().connect(context, chatUserId, dataHandler);
					if (AppConfig.agentServer != null) {
						postMessageWithText(context, content, chatMessage,
								content);
					}
					retryCount++;
				} else {
					Toast.makeText(context, R.string.toast_netexception,
							Toast.LENGTH_LONG).show();
					retryCount = 1;
				}
			}
		} catch (Exception e) {
		}
	}

	// Does nothing for an empty locationflag. Otherwise it shows a fixed 'evaluation submitted'
	// message in the list and posts locationflag as the message body.
	public static void submitComment(Context context, String chattype,
			String username, String locationflag) {
		if (locationflag.length() > 0) {
			try {
				ChatMessage chatmessage = new ChatMessage();
				chatmessage.setTime(Long.parseLong(AppConfig.currentTime()));
				chatmessage.setUserName(username);
				chatmessage.setContent("您的评价已提交.");
				String str = String.valueOf(AppConfig.currentTime());
				chatmessage.setMsgId(str + "j");
				chatmessage.setSellerId(sellerId);
				chatmessage.setUserId(chatUserId);
				chatmessage.setSettingId(settingId);
				chatmessage.setMsgType(chattype);
				chatmessage
						.setPcId(DeviceInfo.getPcId(context));
				chatmessage.setSiteId(DeviceInfo.getSiteId(context));
				chatmessage.setSellerId(sellerId);
				messages.add(chatmessage);
				adapter.notifyDataSetChanged();
				chatListView.setSelection(chatListView.getCount() - 1);
				postMessageWithText(context, locationflag, chatmessage,
						locationflag);
			} catch (ParseException e) {
			}
		}
	}

	// First ensures an agent server by connecting once, and returns with a toast if there is still
	// none. Then, for a non-empty locationflag, it starts the session if needed, resets the idle
	// counter, appends the message, scrolls to it and posts it.
	public static void sendMessage(Context context, String chattype,
			String username, String locationflag, String imageurl, String path) {
		if (AppConfig.agentServer == null) {
			ChatClient.getInstance().connect(context, chatUserId,
					dataHandler);
			if (AppConfig.agentServer == null) {
				Toast.makeText(context,
						R.string.toast_getservicefail,
						Toast.LENGTH_LONG).show();
				return;
			}
		}
		if (locationflag.length() > 0) {
			try {
				// The session starts only once per process. uid prefers userId, then
				// MessageReceived.userId, and stays null if both are empty or null.
				if (!AppConfig.sessionStarted) {
					String uid = null;
					if (!"".equals(userId) & (userId != null)) {
						uid = userId;
					} else if (!"".equals(MessageReceived.userId)
							& (MessageReceived.userId != null)) {
						uid = MessageReceived.userId;
					} else if (!"".equals(userId) & (userId != null)) {
						uid = userId.replace(new StringBuilder(String
								.valueOf(DeviceInfo.getSiteId(context)))
								.append("ISME9754_").append(
										DeviceInfo.getSiteId(context)).append(
												"_ISME9754_").toString(),
								new StringBuilder(String
										.valueOf(DeviceInfo.getSiteId(context)))
										.append("ISME9754_").toString());
					}
					SessionManager.start(context, uid);
					AppConfig.sessionStarted = true;
				}
				// Sending counts as activity, so the idle counter is reset.
				AppConfig.idleCount = 0;
				ChatMessage chatmessage = new ChatMessage();
				chatmessage.setTime(Long.parseLong(AppConfig.currentTime()));
				chatmessage.setUserName(username);
				chatmessage.setContent(locationflag);
				String str = String.valueOf(AppConfig.currentTime());
				chatmessage.setMsgId(str + "j");
				chatmessage.setSellerId(sellerId);
				chatmessage.setUserId(chatUserId);
				chatmessage.setSettingId(settingId);
				chatmessage.setMsgType(chattype);
				chatmessage
						.setPcId(DeviceInfo.getPcId(context));
				chatmessage.setSiteId(DeviceInfo.getSiteId(context));
				// Image messages also carry the remote URL and local file path.
				if (chattype.equals("image")) {
					chatmessage.setSourceUrl(imageurl);
					chatmessage.setLocalPath(path);
				}
				messages.add(chatmessage);
				adapter.notifyDataSetChanged();
				chatListView.setSelection(chatListView.getCount() - 1);
				postMessage(context, locationflag, chatmessage);
			} catch (ParseException e) {
			}
		}
	}

	// Follows the same flow as sendMessage, keyed on a non-empty url. Here the message content is
	// a JSON object such as {"url":..,"sourceurl":..,"format":..,"size":..,"length":..}, and
	// postMessage gets an empty content string.
	public static void sendVoice(Context context, String chattype,
			String username, String url, String sourceUrl, String format,
			String size, String length) throws JSONException {
		if (AppConfig.agentServer == null) {
			ChatClient.getInstance().connect(context, chatUserId,
					dataHandler);
			if (AppConfig.agentServer == null) {
				Toast.makeText(context,
						R.string.toast_getservicefail,
						Toast.LENGTH_LONG).show();
				return;
			}
		}
		if (url.length() > 0) {
			try {
				if (!AppConfig.sessionStarted) {
					String uid = null;
					if (!"".equals(userId) & (userId != null)) {
						uid = userId;
					} else if (!"".equals(MessageReceived.userId)
							& (MessageReceived.userId != null)) {
						uid = MessageReceived.userId;
					} else if (!"".equals(userId) & (userId != null)) {
						uid = userId.replace(new StringBuilder(String
								.valueOf(DeviceInfo.getSiteId(context)))
								.append("ISME9754_").append(
										DeviceInfo.getSiteId(context)).append(
												"_ISME9754_").toString(),
								new StringBuilder(String
										.valueOf(DeviceInfo.getSiteId(context)))
										.append("ISME9754_").toString());
					}
					SessionManager.start(context, uid);
					AppConfig.sessionStarted = true;
				}
				AppConfig.idleCount = 0;
				ChatMessage chatmessage = new ChatMessage();
				chatmessage.setTime(Long.parseLong(AppConfig.currentTime()));
				chatmessage.setUserName(username);
				String str = String.valueOf(AppConfig.currentTime());
				chatmessage.setMsgId(str + "j");
				chatmessage.setSellerId(sellerId);
				chatmessage.setUserId(chatUserId);
				chatmessage.setSettingId(settingId);
				chatmessage.setMsgType(chattype);
				chatmessage
						.setPcId(DeviceInfo.getPcId(context));
				chatmessage.setSiteId(DeviceInfo.getSiteId(context));
				// The voice fields are copied onto the message object only for chattype "voice",
				// while the JSON content below is built regardless.
				if (chattype.equals("voice")) {
					chatmessage.setUrl(url);
					chatmessage.setSourceUrl(sourceUrl);
					chatmessage.setFormat(format);
					chatmessage.setSize(size);
					chatmessage.setLength(length);
				}
				JSONObject meg = new JSONObject();
				meg.put("url", url);
				meg.put("sourceurl", sourceUrl);
				meg.put("format", format);
				meg.put("size", size);
				meg.put("length", length);
				chatmessage.setContent(meg.toString());
				messages.add(chatmessage);
				adapter.notifyDataSetChanged();
				chatListView.setSelection(chatListView.getCount() - 1);
				postMessage(context, "", chatmessage);
			} catch (ParseException e) {
			}
		}
	}

	// Builds a ProductMessage from intent extras (stock defaults to 0, status is 0) and loads it
	// on a background thread. It then resets the message list, creates the adapter over it and
	// rebinds the send button.
	public void loadProductInfo() {

		ProductMessage product = new ProductMessage();
		product.setSettingId(settingId);
		product.setSellerId(sellerId);
		product.setGroup(group);
		product.setUserId(chatUserId);
		product.setUrl(intent.getStringExtra("url"));
		product.setItemId(intent.getStringExtra("id"));
		product.setImageUrl(intent.getStringExtra("imageurl"));
		product.setCurrency(intent.getStringExtra("currency"));
		product.setCategory(intent.getStringExtra("category"));
		product.setPrice(intent.getStringExtra("price"));
		product.setStock(intent.getIntExtra("stock", 0));
		product.setName(intent.getStringExtra("name"));
		product.setStatus(0);
		new ProductInfoLoader(this, product).start();
		clearMessages();
		adapter = new ChatAdapter(this, messages);
		chatListView.setAdapter(adapter);
		chatListView.setSelection(messages.size() - 1);
		Button sendButton = (Button) this.findViewById(R.id.btn_send);
		sendButton.setOnClickListener(new sendClickListener(this));
	}

	// Empties the shared list synchronously, then starts a task with a Handler bound to the
	// calling thread's looper. Calling this from a thread without a looper throws, and the
	// exception is swallowed.
	public static void clearMessages() {
		try {
			messages.clear();
			Handler handler = new Handler();
			new clearMessagesTask(handler).start();
		} catch (Exception e) {
		}
	}

	// Both this and hideNoNetwork do nothing until initViews has set the static layout.
	public static void showNoNetwork() {
		if (noNetworkLayout != null) {
			statusText.setText("No network connection");
			noNetworkLayout.setVisibility(View.VISIBLE);
		}
	}

	public static void hideNoNetwork() {
		if (noNetworkLayout != null) {
			noNetworkLayout.setVisibility(View.GONE);
		}
	}

	VoiceRecorder recorder;
	int count = 0;
	String lastPath = null;
	String lastName = null;
	float volume = 0;
	double amplitude = 0;

	// Resets elapsed, then shows a full-screen dialog with no title whose image views are held for
	// the volume display.
	void showRecordDialog() {
		dialog = new Dialog(this, R.style.DialogStyle);
		elapsed = 0;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.my_dialog);
		dialogImage = (ImageView) dialog.findViewById(R.id.dialog_img);
		dialogImage2 = (ImageView) dialog.findViewById(R.id.dialog_img2);
		dialog.show();
	}

	private Thread recordThread;

	void startRecordThread() {
		recordThread = new Thread(recordRunnable);
		recordThread.start();
	}

	// Reset to 0 whenever the record dialog opens.
	int elapsed = 0;

	// Maps the recorder amplitude to one of seven icons, with louder input giving lower-numbered
	// sy drawables. For example, 4000 falls between 3200 and 5000 and shows sy5. Values of 10 or
	// less, or exactly on a boundary such as 1000, leave the current icon unchanged.
	void updateVolumeIcon() {
		amplitude = recorder.getAmplitude();
		if ((amplitude > 10) && (amplitude < 1000))
			dialogImage.setImageResource(R.drawable.sy7);
		else if ((amplitude > 1000) && (amplitude < 3200))

			dialogImage.setImageResource(R.drawable.sy6);

		else if ((amplitude > 3200) && (amplitude < 5000))

			dialogImage.setImageResource(R.drawable.sy5);

		else if ((amplitude > 5000) && (amplitude < 8000))

			dialogImage.setImageResource(R.drawable.sy4);

		else if ((amplitude > 8000) && (amplitude < 14000))

			dialogImage.setImageResource(R.drawable.sy3);

		else if ((amplitude > 14000) && (amplitude < 20000))

			dialogImage.setImageResource(R.drawable.sy2);

		else if (amplitude > 20000)

			dialogImage.setImageResource(R.drawable.sy1);
	}

	int[] volumeIcons = new int[] { R.drawable.ll9, R.drawable.ll8,
			R.drawable.ll7, R.drawable.ll6, R.drawable.ll5, R.drawable.ll4,
			R.drawable.ll3, R.drawable.ll2, R.drawable.ll1, R.drawable.ll0 };

	private Toast toast;
	String useridUp;
	String group;

	// If a toast is held, it is cancelled. Otherwise a centred toast with an image and text is
	// built and shown, and the field is cleared so the next call builds a fresh one.
	void showTooShortToast() {
		if (toast != null) {
			toast.cancel();
		} else {
			toast = new Toast(this);
			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setPadding(20, 20, 20, 20);
			ImageView image = new ImageView(this);
			image.setImageResource(R.drawable.voice_to_short);
			TextView text = new TextView(this);
			text.setText("时间太短   录音失败");
			text.setTextSize(14.0f);
			text.setTextColor(Color.WHITE);
			ll.addView(image);
			ll.addView(text);
			ll.setGravity(Gravity.CENTER);
			ll.setBackgroundResource(R.drawable.record_bg);
			toast.setView(ll);
			// 17 is the value of Gravity.CENTER.
			toast.setGravity(17, 0, 0);
			toast.setDuration(50);
			toast.show();
			toast = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// When hideFacePanel() returns true, the back key is consumed and the activity stays open.
			if (((FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout))
					.hideFacePanel()) {
				return true;
		

			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// Returns false when the path does not exist, otherwise the result of File.delete.
	public Boolean deleteLocalFile(String sPath) {
		Boolean flag = false;
		File pathFile = new File(sPath);
		if (pathFile.exists())
			flag = pathFile.delete();
		return flag;
	};

	// Delegates the formatting to the recorder.
	public String formatText(String reply) {
		return recorder.format(reply);
	}
}
