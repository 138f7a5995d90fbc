package com.evdanix.app.pthcore.activity.mock.listener;

import com.evdanix.app.pthcore.bean.MockResultTop3Bean;

/**
 * Single-method listener for loaded top-three result data.
 */
public interface Top3Listener {
    void onTop3Loaded(MockResultTop3Bean top3Bean, boolean previous);
}
