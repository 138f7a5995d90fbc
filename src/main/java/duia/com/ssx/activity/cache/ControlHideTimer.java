/*
 * CountDownTimer that does nothing on each tick and, when its span ends, sets both of
 * PlayCacheVideoActivity's control bars to GONE; the caller supplies the span and the tick.
 */
package duia.com.ssx.activity.cache;

import android.os.CountDownTimer;
import android.view.View;

/** Hides PlayCacheVideoActivity's control bars when the count-down ends. */
public class ControlHideTimer extends CountDownTimer {

    private final PlayCacheVideoActivity activity;

    public ControlHideTimer(PlayCacheVideoActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.controlBar.setVisibility(View.GONE);
        activity.controlBarTop.setVisibility(View.GONE);
    }
}
