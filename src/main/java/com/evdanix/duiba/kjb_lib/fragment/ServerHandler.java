/*
 * The main-thread side of the playback countdown: each message from the clip's timer lowers
 * timerVoiceTime by one and shows it with the seconds mark.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** While a clip plays: each second's tick counts its label down. */
public class ServerHandler extends Handler {

    private final LuYinFragment fragment;

    public ServerHandler(LuYinFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!fragment.playState) {
            return;
        }
        // Held at zero, so a 3-second clip shows 2, 1, 0 and stays at 0 if ticks outlast it.
        if (fragment.timerVoiceTime > 0) {
            fragment.timerVoiceTime--;
        }
        fragment.voiceTimeTx.setText(fragment.timerVoiceTime + "″");
    }
}
