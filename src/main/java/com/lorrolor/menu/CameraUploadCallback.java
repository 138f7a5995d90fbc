/*
 * On success parses the JSON and passes its "url" and "sourceurl" to Chat.sendMessage as an image
 * with no local path, then dismisses the dialog and finishes. Bad JSON or a missing key goes to
 * onFailure. Every outcome therefore dismisses the dialog and closes the screen.
 */
package com.lorrolor.menu;

import android.widget.Toast;

import com.lorrolor.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** The photo's upload: once kept by the service it is sent to the chat as a picture message. */
class CameraUploadCallback implements HttpCallback {

	private final Showcamera activity;

	CameraUploadCallback(Showcamera activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject kept = new JSONObject(response);
			Chat.sendMessage(activity, "image", Chat.userName, kept.getString("url"),
					kept.getString("sourceurl"), null);
			activity.progressDialog.dismiss();
			activity.finish();
		} catch (JSONException e) {
			onFailure(response);
		}
	}

	@Override
	public void onFailure(String error) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
