/*
 * ACTION_DOWN picks a new file name under external storage's nt folder, starts the recorder, shows
 * the dialog and starts the tick thread. UP and CANCEL share one branch that acts only while the
 * dialog shows, so a release handled once is not handled again. Every event returns true, so the
 * button keeps getting the rest of the gesture.
 */
package com.lorrolor.menu;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lorrolor.device.DeviceInfo;
import com.lorrolor.http.HttpCallback;
import com.lorrolor.http.HttpCallbackAdapter;
import com.lorrolor.http.RequestQueue;
import com.lorrolor.utils.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Hold to talk: pressing starts a recording into <external storage>/nt/ with the record dialog;
 * letting go stops it. A clip under one second is dropped with the "too short" toast; a longer one
 * is uploaded to the file server and then sent as a voice message.
 */
class recordTouchListener implements View.OnTouchListener {

	private final Chat chat;

	recordTouchListener(Chat chat) {
		this.chat = chat;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The name and path are kept on the chat for later use.
			chat.lastName = AppConfig.newFileName();
			chat.lastPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/nt/"
					+ chat.lastName + ".wav";
			try {
				chat.recorder.start(chat.lastPath);
			} catch (IOException e) {
				Toast.makeText(chat, "无法录音", Toast.LENGTH_SHORT).show();
				// Without a dialog, the coming release is ignored by the isShowing check below.
				return true;
			}
			chat.showRecordDialog();
			chat.startRecordThread();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Ignores a second release, e.g. the synthetic one at the limit after a real one.
			if (chat.dialog == null || !chat.dialog.isShowing()) {
				return true;
			}
			// Dismissing also ends recordTask's loop at its next check.
			chat.dialog.dismiss();
			File clip = chat.recorder.stop();
			// elapsed counts 100 ms ticks, so 7 ticks means 0.7 s: that clip is dropped and its
			// file deleted.
			if (clip == null || chat.elapsed < 10) {
				chat.showTooShortToast();
				if (clip != null) {
					chat.deleteLocalFile(clip.getAbsolutePath());
				}
				return true;
			}
			// The duration sent comes from the recorder, not from the tick count.
			upload(clip, String.valueOf(chat.recorder.getSeconds()));
			return true;
		default:
			return true;
		}
	}

	/**
	 * Sends siteid as a text part and the clip as the "userfile" part to AppConfig.fileServer. On
	 * success it sends a voice message with the returned "url", "sourceurl" and "size", the format
	 * "wav" and the seconds. A reply that is not JSON, or lacks one of these keys, ends in the
	 * failure toast. The local clip is not deleted here.
	 */
	private void upload(File clip, final String seconds) {
		Map<String, String> textParams = new HashMap<String, String>();
		textParams.put("siteid", DeviceInfo.getSiteId(chat));
		Map<String, File> fileParams = new HashMap<String, File>();
		fileParams.put("userfile", clip);
		HttpCallback callback = new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject kept = new JSONObject(response);
					Chat.sendVoice(chat, "voice", Chat.userName, kept.getString("url"),
							kept.getString("sourceurl"), "wav", kept.getString("size"), seconds);
				} catch (JSONException e) {
					onFailure(response);
				}
			}

			@Override
			public void onFailure(String error) {
				Toast.makeText(chat, "语音发送失败", Toast.LENGTH_SHORT).show();
			}
		};
		RequestQueue.getInstance().upload(new HttpCallbackAdapter(callback), AppConfig.fileServer, callback,
				textParams, fileParams);
	}
}
