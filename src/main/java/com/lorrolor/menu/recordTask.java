package com.lorrolor.menu;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Runs while the record dialog shows: every 100 ms counts elapsed up and updates the volume
 * picture; in the last ten seconds of the 60 s limit it shows the seconds left, and at the limit
 * it lets go of the record button, which sends the clip.
 */
class recordTask implements Runnable {

	/**
	 * Counted in 100 ms ticks: 600 ticks make the 60 s limit.
	 */
	static final int LIMIT = 600;

	private final Chat chat;

	recordTask(Chat chat) {
		this.chat = chat;
	}

	@Override
	public void run() {
		while (chat.dialog != null && chat.dialog.isShowing()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
			// chat.elapsed is shared with recordTouchListener, which reads it for the one-second
			// minimum of 10 ticks. It is copied into a final local for the posted runnable.
			final int elapsed = ++chat.elapsed;
			chat.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Checked again on the UI thread, because the dialog may have been dismissed
					// between posting and running.
					if (chat.dialog == null || !chat.dialog.isShowing()) {
						return;
					}
					chat.updateVolumeIcon();
					// E.g. elapsed 505 gives (600-505)/10 = 9, and with 10 volume icons the index
					// is 10-1-9 = 0. Elapsed 600 gives 0 and index 9. max keeps the index within
					// bounds if elapsed ever passes 600.
					int left = (LIMIT - elapsed) / 10;
					if (left < chat.volumeIcons.length) {
						chat.dialogImage2.setVisibility(View.VISIBLE);
						chat.dialogImage2.setImageResource(chat.volumeIcons[chat.volumeIcons.length - 1 - Math.max(left, 0)]);
					}
					if (elapsed >= LIMIT) {
						long now = SystemClock.uptimeMillis();
						// A synthetic release, so recordTouchListener's up branch stops and
						// uploads the clip just as for a real release.
						MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0);
						chat.recordButton.dispatchTouchEvent(up);
						up.recycle();
					}
				}
			});
			// Stops after posting the final tick; otherwise the loop would go on until the
			// dismissal is seen.
			if (elapsed >= LIMIT) {
				return;
			}
		}
	}
}
