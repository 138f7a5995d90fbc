/*
 * Callbacks for an exam screen: full and simple title lists and the user's audio list, each with a
 * success flag and message, plus a progress value and loading show and hide.
 */
package com.evdanix.app.pthcore.activity.mock.callback.contract;

import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.bean.ExamSimpleTitle;
import com.evdanix.app.pthcore.bean.MockResultBean;

import java.util.List;

public interface ExamCallbacks {
    interface ExamCallback {
        void onTitles(boolean result, String msg, int examId, List<PTHTitle> data);
        void onSimpleTitles(boolean result, String msg, List<ExamSimpleTitle> data);
        void onAudioList(boolean result, String msg, List<MockResultBean.UserAudio> data);
        void onProgress(int progress);
        void showLoading();
        void hideLoading();
    }
}
