/*
 * Binds a list of ChatMessage to chat_item rows, choosing the content by message type. An "image"
 * line shows a scaled local thumbnail and opens MyDialogImage with the source and local paths. A
 * "voice" line shows its length and, when tapped, plays through a new MediaPlayer. Every other
 * type shows its content with face tokens turned into picture spans. The constructor builds a
 * lookup from each face's text to its drawable id out of ExpressionUtil's pages, and withFaces
 * uses that lookup. The message list is stored as given, so later changes to it show after
 * notifyDataSetChanged.
 */
package com.lorrolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.model.ChatMessage;
import com.chat.entity.FaceItem;
import com.lorrolor.R;
import com.lorrolor.menu.MyDialogImage;
import com.lorrolor.utils.BitmapUtils;
import com.lorrolor.utils.ExpressionUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lines of the chat: the user's on the right, the agent's on the left, each under its writer's
 * name. Text shows its face tokens as pictures; a picture shows from its local file (else the kept
 * file) and opens the preview; a voice line shows its length and plays when tapped.
 */
public class ChatAdapter extends BaseAdapter {

	/**
	 * A face token is "[emoji_", exactly three digits, then "]", as in [emoji_012]; other
	 * bracketed text stays plain.
	 */
	private static final Pattern FACE = Pattern.compile("\\[emoji_\\d{3}\\]");
	/**
	 * Target width and height passed to BitmapUtils.decodeScaled for picture lines.
	 */
	private static final int THUMB = 240;

	private final Context context;
	private final List<ChatMessage> messages;
	private final Map<String, Integer> faces = new HashMap<String, Integer>();

	public ChatAdapter(Context context, List<ChatMessage> messages) {
		this.context = context;
		this.messages = messages;
		ExpressionUtil.getInstance();
		for (List<FaceItem> page : ExpressionUtil.faceLists) {
			for (FaceItem face : page) {
				// A face text that appears on two pages keeps the later page's id, because put
				// overwrites the earlier one.
				faces.put(face.getFaceText(), face.getResId());
			}
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public ChatMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.chat_item, parent, false);
		// The gravity set just below puts agent lines at the start edge and the user's at the end.
		// It needs the root of chat_item to be a LinearLayout, or the cast fails.
		final ChatMessage m = getItem(position);
		((LinearLayout) row).setGravity(m.isFromAgent() ? Gravity.START : Gravity.END);
		TextView name = (TextView) row.findViewById(R.id.chat_item_name);
		TextView text = (TextView) row.findViewById(R.id.chat_item_text);
		ImageView image = (ImageView) row.findViewById(R.id.chat_item_image);
		// A null or empty user name falls back to the fixed label.
		name.setText(m.getUserName() != null && m.getUserName().length() > 0 ? m.getUserName() : "我");
		View bubble = row.findViewById(R.id.chat_item_bubble);
		// A recycled row keeps its old listener, so it is cleared first; text rows then stay
		// without one.
		bubble.setOnClickListener(null);
		if ("image".equals(m.getMsgType())) {
			text.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
			showPicture(m, image);
			bubble.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent preview = new Intent(context, MyDialogImage.class);
					// Both the remote address and the local path go to the preview; showPicture
					// treats either as possibly null.
					preview.putExtra("url", m.getSourceUrl());
					preview.putExtra("locationurl", m.getLocalPath());
					context.startActivity(preview);
				}
			});
		} else if ("voice".equals(m.getMsgType())) {
			image.setVisibility(View.GONE);
			text.setVisibility(View.VISIBLE);
			text.setText("语音 " + m.getLength() + "″");
			bubble.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					play(m.getUrl());
				}
			});
		} else {
			image.setVisibility(View.GONE);
			text.setVisibility(View.VISIBLE);
			// A null content shows as empty text instead of reaching the matcher.
			text.setText(withFaces(m.getContent() == null ? "" : m.getContent()));
		}
		return row;
	}

	private CharSequence withFaces(String content) {
		SpannableStringBuilder out = new SpannableStringBuilder();
		Matcher token = FACE.matcher(content);
		int from = 0;
		while (token.find()) {
			Integer resId = faces.get(token.group());
			// A token with no known face is skipped without moving from. Its text is then copied
			// along with the next plain stretch, so "hi[emoji_999]" with no face 999 stays
			// "hi[emoji_999]".
			if (resId == null) {
				continue;
			}
			// Copies the plain text between the last replaced token and this one, then puts the
			// face span where the token was.
			out.append(content, from, token.start());
			out.append(ExpressionUtil.getInstance().getFaceSpan(context, resId, token.group()));
			from = token.end();
		}
		// Appends what follows the last replaced token; with no tokens this is the whole content.
		return out.append(content, from, content.length());
	}

	private void showPicture(ChatMessage m, ImageView image) {
		String path = m.getLocalPath();
		if (path == null && m.getSourceUrl() != null && m.getSourceUrl().startsWith("file://")) {
			path = m.getSourceUrl().substring("file://".length());
		}
		Bitmap bitmap = null;
		if (path != null) {
			try {
				// A FileNotFoundException from either call leaves bitmap null, so the placeholder
				// picture is shown instead.
				bitmap = BitmapUtils.decodeScaled(path, BitmapUtils.readBounds(path), THUMB, THUMB);
			} catch (FileNotFoundException e) {
				bitmap = null;
			}
		}
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			image.setImageResource(R.drawable.pic_icon);
		}
	}

	private void play(String url) {
		// Each tap creates its own player, which is released when playback completes or when
		// preparing it fails.
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(url.startsWith("file://") ? url.substring("file://".length()) : url);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.prepare();
			player.start();
		} catch (IOException e) {
			// A source that cannot be set or prepared releases the player at once and shows a
			// short toast.
			player.release();
			Toast.makeText(context, "语音无法播放", Toast.LENGTH_SHORT).show();
		}
	}
}
