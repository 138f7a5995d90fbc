/*
 * Receives one loaded user audio entry with a previous flag.
 */
package com.evdanix.app.pthcore.activity.mock.listener;

import com.evdanix.app.pthcore.bean.MockResultBean;

public interface UserAudioListener {
    void onAudioLoaded(MockResultBean.UserAudio audio, boolean previous);
}
