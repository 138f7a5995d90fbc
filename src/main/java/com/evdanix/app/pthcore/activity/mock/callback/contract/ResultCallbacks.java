/*
 * Callbacks for a result screen: loading show and hide, a progress value, the user's audio list,
 * and the result bean with a success flag and message.
 */
package com.evdanix.app.pthcore.activity.mock.callback.contract;

import com.evdanix.app.pthcore.bean.MockResultBean;

import java.util.List;

public interface ResultCallbacks {
    interface ResultCallback {
        void showLoading();
        void hideLoading();
        void onProgress(int progress);
        void onAudioList(List<MockResultBean.UserAudio> data);
        void onResult(boolean result, String msg, MockResultBean data);
    }
}
