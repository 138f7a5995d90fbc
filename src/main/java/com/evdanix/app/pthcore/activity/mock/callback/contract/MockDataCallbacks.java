/*
 * Callbacks for mock-exam data: VIP service status, one exam paper or a list of papers, user info
 * and subscription state. Each callback carries a success flag, a message and the data.
 */
package com.evdanix.app.pthcore.activity.mock.callback.contract;

import com.evdanix.app.pthcore.bean.MockExamPaperBean;
import com.evdanix.app.pthcore.bean.MockSubscribeBean;
import com.evdanix.app.pthcore.bean.MockUserInfo;
import com.evdanix.app.pthcore.bean.MockVipServiceStatusBean;

import java.util.List;

public interface MockDataCallbacks {
    interface MockDataCallback {
        void onVipStatus(boolean result, String msg, MockVipServiceStatusBean data);
        void onExamPaper(boolean result, String msg, MockExamPaperBean data);
        void onExamPapers(boolean result, String msg, List<MockExamPaperBean> data);
        void onUserInfo(boolean result, String msg, MockUserInfo data);
        void onSubscribe(boolean result, String msg, MockSubscribeBean data);
    }
}
