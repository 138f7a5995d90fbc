/*
 * Fetches mock-exam data for a screen: VIP service status, a single exam paper checked against
 * server time, a paper list for a VIP id marked with locally stored viewed flags, the user's exam
 * detail, and subscription state. Each load is bound to the caller's lifecycle, runs on an io
 * thread and delivers on the main thread. Each load then reports to its DataCallback by one rule:
 * onSuccess, onFailure or onError. Every subscription goes into one CompositeDisposable, so
 * dispose cancels all loads still running.
 */
package com.evdanix.app.pthcore.activity.mock.presenter;

import com.evdanix.app.pthcore.activity.mock.callback.DataCallback;
import com.evdanix.app.pthcore.api.KetangApi;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.BaseModle;
import com.evdanix.app.pthcore.bean.MockExamPaperBean;
import com.evdanix.app.pthcore.bean.MockSubscribeBean;
import com.evdanix.app.pthcore.bean.MockUserInfo;
import com.evdanix.app.pthcore.bean.MockVipServiceStatusBean;
import com.evdanix.app.pthcore.bean.TimestampBean;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.activity.mock.PthPreferences;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MockDataPresenter {
    /**
     * Tracks every subscription started here. clear cancels them and leaves the container usable,
     * so loads started afterwards are tracked again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    // 获取VIP状态
    public void loadVipStatus(LifecycleProvider<?> lifecycle, int id, DataCallback<MockVipServiceStatusBean> callback) {
        // Success needs both a non-null resInfo and state 0 or 1. Any other state, or an accepted
        // state with null resInfo, sends stateInfo to onFailure. Network and parsing errors reach
        // onError with the throwable's message. The other loads below apply the same rule.
        disposables.add(KetangApi.getService()
                .getVipServiceStatus(id, 768)
                .compose(lifecycle.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle<MockVipServiceStatusBean>>() {
                    @Override
                    public void accept(BaseModle<MockVipServiceStatusBean> mockVipServiceStatusBeanBaseModle) throws Exception {
                        if (mockVipServiceStatusBeanBaseModle.getResInfo() != null &&
                                (mockVipServiceStatusBeanBaseModle.getState() == 0 || mockVipServiceStatusBeanBaseModle.getState() == 1)) {
                            callback.onSuccess(mockVipServiceStatusBeanBaseModle.getResInfo());
                        } else {
                            callback.onFailure(mockVipServiceStatusBeanBaseModle.getStateInfo());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable.getMessage());
                    }
                }));
    }

    // 获取套题
    public void loadExamPaper(LifecycleProvider<?> lifecycle, int id, DataCallback<MockExamPaperBean> callback) {
        // The paper request and the server-time request are built separately and combined below.
        Observable<BaseModle<MockExamPaperBean>> observable1 = MandarinApi.getService()
                .getMockExam(id);
        // When the system property is not set, the built-in default address is used.
        Observable<BaseModle<TimestampBean>> observable2 = MandarinApi.getService().getTimestamp(
                // Runs and tests point the server time at the replacement server with -Dpth.mock.timestamp.url.
                System.getProperty("pth.mock.timestamp.url", "https://api.mock-exam.example/common/getTimestamp"));
        // zipWith waits for both responses and pairs them, so the paper is delivered only once the
        // server time is known. If either request fails, the zipped stream errors and onError
        // runs. The lifecycle binding and thread switches come after the zip, so they apply to the
        // combined stream.
        disposables.add(observable1.zipWith(observable2, new BiFunction<BaseModle<MockExamPaperBean>, BaseModle<TimestampBean>, BaseModle<MockExamPaperBean>>() {
                    @Override
                    public BaseModle<MockExamPaperBean> apply(BaseModle<MockExamPaperBean> bean, BaseModle<TimestampBean> timestampBeanBaseModle) throws Exception {
                        // 以服务器时间判断考试是否已开始
                        bean.getResInfo().setServerTimeStamp(timestampBeanBaseModle.getResInfo().getTimestamp());
                        // Beginning is set only when the start is strictly before server time:
                        // start 1000 with server 1001 sets it, while equal values leave it as the
                        // response had it. Nothing here clears the flag.
                        if (bean.getResInfo().getStartDate() < bean.getResInfo().getServerTimeStamp()) {
                            bean.getResInfo().setBeginning(true);
                        }
                        return bean;
                    }
                })
                .compose(lifecycle.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle<MockExamPaperBean>>() {
                    @Override
                    public void accept(BaseModle<MockExamPaperBean> mockExamPaperBeanBaseModle) throws Exception {
                        if (mockExamPaperBeanBaseModle.getResInfo() != null &&
                                (mockExamPaperBeanBaseModle.getState() == 0 || mockExamPaperBeanBaseModle.getState() == 1)) {
                            callback.onSuccess(mockExamPaperBeanBaseModle.getResInfo());
                        } else {
                            callback.onFailure(mockExamPaperBeanBaseModle.getStateInfo());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable.getMessage());
                    }
                }));
    }

    // 获取套题
    public void loadExamPapers(LifecycleProvider<?> lifecycle, final int vipId, DataCallback<List<MockExamPaperBean>> callback) {
        // Unlike the other loads, a map step runs before the response check and marks each paper
        // as viewed or not from local preferences.
        disposables.add(MandarinApi.getService()
                .getEndMockExamList(vipId)
                .compose(lifecycle.bindToLifecycle())
                .map(new Function<BaseModle<List<MockExamPaperBean>>, BaseModle<List<MockExamPaperBean>>>() {
                    @Override
                    public BaseModle<List<MockExamPaperBean>> apply(BaseModle<List<MockExamPaperBean>> listBaseModle) throws Exception {
                        List<MockExamPaperBean> viewed = new ArrayList<>();
                        for (MockExamPaperBean data : listBaseModle.getResInfo()) {
                            // The key joins the VIP id and paper id: vipId 5 and paper 12 give
                            // "5_PRF_MOCK_NOT_VIP_EXAM_VIEWED_12". A key never written reads as
                            // false.
                            data.setViewed(PthPreferences.getBoolean2(AppConfig.getInstance().getApplication(), vipId + "_PRF_MOCK_NOT_VIP_EXAM_VIEWED_" + data.getId()));
                            viewed.add(data);
                        }
                        // Refills the response's own list with the same updated items in the same
                        // order, so the same response object continues down the chain.
                        listBaseModle.getResInfo().clear();
                        listBaseModle.getResInfo().addAll(viewed);
                        return listBaseModle;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle<List<MockExamPaperBean>>>() {
                    @Override
                    public void accept(BaseModle<List<MockExamPaperBean>> examPaperBeanBaseModle) throws Exception {
                        if (examPaperBeanBaseModle.getResInfo() != null &&
                                (examPaperBeanBaseModle.getState() == 0 || examPaperBeanBaseModle.getState() == 1)) {
                            callback.onSuccess(examPaperBeanBaseModle.getResInfo());
                        } else {
                            callback.onFailure(examPaperBeanBaseModle.getStateInfo());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable.getMessage());
                    }
                }));
    }

    // 获取用户答题情况
    public void loadUserInfo(LifecycleProvider<?> lifecycle, int id, DataCallback<MockUserInfo> callback) {
        // Loads the user's exam detail for the given id, always passing 1 as the second argument,
        // and reports it under the same rule as the other loads.
        disposables.add(MandarinApi.getService()
                .getUserExamDetail(id, 1)
                .compose(lifecycle.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle<MockUserInfo>>() {
                    @Override
                    public void accept(BaseModle<MockUserInfo> mockUserInfoBaseModle) throws Exception {
                        if (mockUserInfoBaseModle.getResInfo() != null &&
                                (mockUserInfoBaseModle.getState() == 0 || mockUserInfoBaseModle.getState() == 1)) {
                            callback.onSuccess(mockUserInfoBaseModle.getResInfo());
                        } else {
                            callback.onFailure(mockUserInfoBaseModle.getStateInfo());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable.getMessage());
                    }
                }));
    }

    // 检查预约状态
    public void loadSubscribe(LifecycleProvider<?> lifecycle, int examId, int companyId, DataCallback<MockSubscribeBean> callback) {
        // Sends the exam and company ids and passes the subscription bean on under the same state
        // rule.
        disposables.add(MandarinApi.getService()
                .subscribeExam(examId, companyId)
                .compose(lifecycle.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle<MockSubscribeBean>>() {
                    @Override
                    public void accept(BaseModle<MockSubscribeBean> mockSubscribeBeanBaseModle) throws Exception {
                        if (mockSubscribeBeanBaseModle.getResInfo() != null &&
                                (mockSubscribeBeanBaseModle.getState() == 0 || mockSubscribeBeanBaseModle.getState() == 1)) {
                            callback.onSuccess(mockSubscribeBeanBaseModle.getResInfo());
                        } else {
                            callback.onFailure(mockSubscribeBeanBaseModle.getStateInfo());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable.getMessage());
                    }
                }));
    }

    /**
     * Uses clear rather than dispose, so this presenter can start and track new loads after being
     * called.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}
