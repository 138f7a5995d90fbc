/*
 * Receives one loaded top-three audio entry with a previous flag.
 */
package com.evdanix.app.pthcore.activity.mock.listener;

import com.evdanix.app.pthcore.bean.MockResultBean;

public interface Top3Listener {
    void onTop3Loaded(MockResultBean.UserAudio top3Bean, boolean previous);
}
