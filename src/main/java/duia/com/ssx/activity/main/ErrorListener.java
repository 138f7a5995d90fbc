/*
 * Handles MediaPlayer errors for VideoPlayActivity by logging the what and extra codes, hiding
 * loadingLayout and showing a short toast.
 */
package duia.com.ssx.activity.main;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.utils.ToastUtils;

/** A playback error: the loading sign goes and a toast tells; the error is handled here. */
public class ErrorListener implements MediaPlayer.OnErrorListener {

    private final VideoPlayActivity activity;

    public ErrorListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.e("视频播放出错: what=" + what + ", extra=" + extra);
        activity.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, "视频播放出错，请稍后重试", Toast.LENGTH_SHORT);
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener, which would move on to the next lecture.
        return true;
    }
}
