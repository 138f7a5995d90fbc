/*
 * Connects a mock-exam paper screen to MockDataPresenter. Each public load method passes an id and
 * the stored LifecycleProvider to the matching model call. The DataCallback outcome then becomes a
 * single call on the view callback. Success passes true with the data. Failure and error both pass
 * false, the model's message and null data, so the view cannot tell them apart. cancelRequests
 * hands disposal to the model; the presenter keeps no other state.
 */
package com.evdanix.app.pthcore.activity.mock.callback.presenter;

import com.evdanix.app.pthcore.activity.mock.callback.DataCallback;
import com.evdanix.app.pthcore.activity.mock.callback.contract.MockDataCallbacks;
import com.evdanix.app.pthcore.activity.mock.presenter.MockDataPresenter;
import com.evdanix.app.pthcore.bean.MockExamPaperBean;
import com.evdanix.app.pthcore.bean.MockSubscribeBean;
import com.evdanix.app.pthcore.bean.MockUserInfo;
import com.evdanix.app.pthcore.bean.MockVipServiceStatusBean;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public class MockPaperPresenter {
    private MockDataPresenter paperModel;
    private MockDataCallbacks.MockDataCallback paperView;
    /**
     * Passed unchanged to every model call, so each request is tied to the lifecycle of the screen
     * that built this presenter.
     */
    private LifecycleProvider<?> provider;
    /**
     * The model is created here, one per presenter, so cancelRequests acts on the same model that
     * every load method used.
     */
    public MockPaperPresenter(MockDataCallbacks.MockDataCallback paperView, LifecycleProvider<?> provider) {
        this.paperView = paperView;
        this.provider = provider;
        paperModel = new MockDataPresenter();
    }

    /**
     * Reports through onUserInfo; onFailure and onError map to the same false call and differ only
     * in which message string reaches the view.
     */
    public void loadUserInfo(int id) {
        paperModel.loadUserInfo(provider, id, new DataCallback<MockUserInfo>() {

            @Override
            public void onSuccess(MockUserInfo data) {
                paperView.onUserInfo(true, " ", data);
            }

            @Override
            public void onFailure(String msg) {
                paperView.onUserInfo(false, msg, null);
            }

            @Override
            public void onError(String errMsg) {
                paperView.onUserInfo(false, errMsg, null);
            }
        });
    }

    public void loadExamPaper(int id) {
        paperModel.loadExamPaper(provider, id, new DataCallback<MockExamPaperBean>() {
            @Override
            public void onSuccess(MockExamPaperBean data) {
                paperView.onExamPaper(true, "", data);
            }

            @Override
            public void onFailure(String msg) {
                paperView.onExamPaper(false, msg, null);
            }

            @Override
            public void onError(String errMsg) {
                paperView.onExamPaper(false, errMsg, null);
            }
        });
    }

    /**
     * Both int arguments go straight to loadSubscribe unchanged. The view gets onSubscribe with
     * true and the MockSubscribeBean, or false with the message and null.
     */
    public void subscribeMock(int needBaoMing, int url) {
        paperModel.loadSubscribe(provider, needBaoMing, url, new DataCallback<MockSubscribeBean>() {
            @Override
            public void onSuccess(MockSubscribeBean data) {
                paperView.onSubscribe(true, "", data);
            }

            @Override
            public void onFailure(String msg) {
                paperView.onSubscribe(false, msg, null);
            }

            @Override
            public void onError(String errMsg) {
                paperView.onSubscribe(false, errMsg, null);
            }
        });
    }

    /**
     * Unlike loadExamPaper, this asks loadExamPapers for a list and reports it through
     * onExamPapers; a failed load passes null, not an empty list.
     */
    public void loadPaperList(int id) {
        paperModel.loadExamPapers(provider, id, new DataCallback<List<MockExamPaperBean>>() {
            @Override
            public void onSuccess(List<MockExamPaperBean> data) {
                paperView.onExamPapers(true, "", data);
            }

            @Override
            public void onFailure(String msg) {
                paperView.onExamPapers(false, msg, null);
            }

            @Override
            public void onError(String errMsg) {
                paperView.onExamPapers(false, errMsg, null);
            }
        });
    }

    public void loadVipStatus(int id) {
        paperModel.loadVipStatus(provider, id, new DataCallback<MockVipServiceStatusBean>() {
            @Override
            public void onSuccess(MockVipServiceStatusBean data) {
                paperView.onVipStatus(true, " ", data);
            }

            @Override
            public void onFailure(String msg) {
                paperView.onVipStatus(false, msg, null);
            }

            @Override
            public void onError(String errMsg) {
                paperView.onVipStatus(false, errMsg, null);
            }
        });
    }

    /**
     * Only delegates to paperModel.dispose(); which pending requests are affected is decided
     * inside the model, not here.
     */
    public void cancelRequests() {
        paperModel.dispose();
    }
}
