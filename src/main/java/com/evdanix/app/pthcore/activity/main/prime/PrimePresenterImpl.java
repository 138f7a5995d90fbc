/*
 * Drives the main prime screen. It fetches announcements, course videos, mock exam user info, mock
 * exam config and level groups from remote services or local DAOs, and publishes each result, or
 * an empty fallback list, on its own PublishSubject for the view. It also listens on EventBus and
 * turns refresh, reload, item choice and other events into subject emissions or reloads.
 * startLoading runs a package update check once; its callback triggers, 500 ms later on an io
 * thread, the launch count, first launch and mock exam window checks. The constructor registers
 * with EventBus, so unregisterEvents has to be called when the view is done.
 */
package com.evdanix.app.pthcore.activity.main.prime;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthbase.dao.PTHGroup;
import com.evdanix.app.pthcore.activity.mock.PthPreferences;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.KetangApi;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.BaseModle;
import com.evdanix.app.pthcore.bean.BreakThroughBean;
import com.evdanix.app.pthcore.bean.ChooseMainItem;
import com.evdanix.app.pthcore.bean.MockExamConfigBean;
import com.evdanix.app.pthcore.bean.MockUserInfo;
import com.evdanix.app.pthcore.bean.PTHMessageBean;
import com.evdanix.app.pthcore.bean.PackageBean;
import com.evdanix.app.pthcore.bean.UserPointResult;
import com.evdanix.app.pthcore.bean.VideoVo;
import com.evdanix.app.pthcore.db.ContentDao;
import com.evdanix.app.pthcore.db.GroupDao;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.misc.BreakThroughRefreshEvent;
import com.evdanix.app.pthcore.misc.ReloadEvent;
import com.evdanix.app.pthcore.misc.RefreshEvent;
import com.evdanix.app.pthcore.misc.MockUserRefreshEvent;
import com.evdanix.app.pthcore.misc.PrimeEvent;
import com.evdanix.app.pthcore.misc.RefreshRequestEvent;
import com.evdanix.app.pthcore.utils.BannerJumpUtils;
import com.evdanix.app.pthcore.utils.BreakThroughUtils;
import com.evdanix.app.pthcore.utils.PackageUpdater;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.app.pthcore.utils.XnMessageListener;
import com.evdanix.app.pthcore.view.WaveView;
import com.evdanix.onlineconfig.core.OnlineConfigAgent;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.LogUtil;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrimePresenterImpl implements PrimeContract.PrimePresenter {

    /**
     * Set by the first startLoading call, so the update check and the startup checks run once per
     * presenter; volatile so a call from another thread sees the flag.
     */
    private volatile boolean hasStarted = false;

    /**
     * Fed by both RefreshEvent and RefreshRequestEvent, so the view reacts the same way to either.
     */
    private PublishSubject<Boolean> refreshSubject = PublishSubject.create();

    private PrimeContract.PrimeView view;

    /**
     * Defaults to the global sku, and readArguments may override it. Only loadVideos reads this
     * field; messages always use BaseConfig.bufferSize.
     */
    private int sku = BaseConfig.bufferSize;

    private PublishSubject<PrimeEvent> eventSubject = PublishSubject.create();

    /**
     * Internal trigger that the contract does not expose; onWordUpdateResult emits to it and the
     * delayed subscription made in the constructor consumes it.
     */
    private PublishSubject<Boolean> startupSubject = PublishSubject.create();

    private PublishSubject<PackageBean> packageSubject = PublishSubject.create();

    private PublishSubject<String> wordUpdateSubject = PublishSubject.create();

    private PublishSubject<Boolean> mockWindowSubject = PublishSubject.create();

    private PublishSubject<Boolean> firstLaunchSubject = PublishSubject.create();

    private PublishSubject<Boolean> reloadSubject = PublishSubject.create();

    private PublishSubject<List<PTHMessageBean>> messageSubject = PublishSubject.create();

    private PublishSubject<List<VideoVo>> videoSubject = PublishSubject.create();

    private PublishSubject<MockUserInfo> mockUserSubject = PublishSubject.create();

    private PublishSubject<List<BreakThroughBean>> breakThroughSubject = PublishSubject.create();

    private PublishSubject<List<UserPointResult>> pointSubject = PublishSubject.create();

    private PublishSubject<ChooseMainItem> chooseItemSubject = PublishSubject.create();

    /**
     * Emitted only when loadMockConfig receives a non-null config.
     */
    private PublishSubject<MockExamConfigBean> mockConfigSubject = PublishSubject.create();

    public PrimePresenterImpl(PrimeContract.PrimeView view) {
        this.view = view;
        // Hands the presenter to the view first, so the view can subscribe to the subjects before
        // any load is requested.
        this.view.onResult(this);
        // 注册 eventbus 等着 eventbus 里面发来点什么事件
        EventBusHelper.register(this);

        // The subscription is made here, before startLoading can emit, so the word update
        // callback's emission is not lost; the 500 ms delay and the io scheduler keep the
        // preference and config reads of the checks off the caller's thread.
        startupSubject.delay(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(o -> runStartupChecks(o));
    }

    /**
     * Runs the three checks in a fixed order; each one decides by itself whether to emit on its
     * own subject.
     */
    private void runStartupChecks(Boolean o) throws Exception {
        checkAppStatus();
        checkFirstLaunch();
        checkMockExamWindow();
    }

    @Override
    public void readArguments(Bundle args) {
        // A null bundle leaves sku at its default, and a bundle without the "sku" key also yields
        // the default.
        if (args != null) {
            sku = args.getInt("sku", BaseConfig.bufferSize);
        }
    }

    @Override
    public void startLoading(LifecycleProvider lifecycle) {
        if (hasStarted) {
            return;
        }
        // The flag is set before the check starts, so a second call made while the check is still
        // running also returns early.
        hasStarted = true;
        checkWordUpdate(lifecycle);
    }

    private void checkWordUpdate(LifecycleProvider lifecycle) {
        LogUtil.log("pthPrime", "checkWordUpdate");
        PackageUpdater.getInstance().checkUpdate(lifecycle, 0,
                (isUpdate, data) -> onWordUpdateResult(isUpdate, data));
    }

    private void onWordUpdateResult(int isUpdate, PackageBean data) {
        LogUtil.log("pthPrime", "checkWordUpdate isUpdate : " + isUpdate);
        // Only an update flag of exactly 1 publishes the package. startupSubject is signalled for
        // every result, so the startup checks run whether or not an update exists.
        if (isUpdate == 1) {
            packageSubject.onNext(data);
        }
        startupSubject.onNext(true);
    }

    //按启动次数判断是否下发vip推荐图
    private void checkAppStatus() {
        // 1. 判断启动次数不超过1
        Observable.just(PthUtils.getCurrentLaunchCount())
                .filter(count -> isLeadingStep(count))
                // 2. 读取在线配置的推荐图
                .map(count -> loadRecommendConfig(count))
                // 3. 判断数据是否有效
                .filter(data -> hasText(data))
                // 4. 发送给订阅者
                .subscribe(data -> emitRecommend(data));
    }

    /**
     * Passes counts of 0 or 1. A launch count of 1 goes on to read the recommend image config,
     * while a count of 2 ends the chain with nothing emitted.
     */
    private static boolean isLeadingStep(Integer count) throws Exception {
        return count <= 1;
    }

    private static String loadRecommendConfig(Integer count) throws Exception {
        return OnlineConfigAgent.getInstance().getValue(
                AppConfig.getInstance().getApplication(), "img_vip_recommend");
    }

    /**
     * Null or empty config values are dropped, so wordUpdateSubject only carries non-empty
     * strings.
     */
    private static boolean hasText(String data) throws Exception {
        return !TextUtils.isEmpty(data);
    }

    private void emitRecommend(String data) throws Exception {
        wordUpdateSubject.onNext(data);
    }

    private void checkFirstLaunch() {
        long firstLaunchTime = PthUtils.getFirstLaunchTime(AppConfig.getInstance().getApplication());
        // A stored value of 1 means the notice was already sent, because the branch below writes 1
        // after emitting; returning here stops it from firing again.
        if (1L == firstLaunchTime) {
            return;
        }
        // Fires once more than a day (86,400,000 ms) has passed since the first launch. A first
        // launch 25 hours ago emits true and marks the notice done; one 23 hours ago leaves the
        // stored time for a later check.
        if (System.currentTimeMillis() - firstLaunchTime > 24 * 60 * 60 * 1000) {
            firstLaunchSubject.onNext(true);
            PreferenceUtils.putLong(AppConfig.getInstance().getApplication(), "FIRST_LAUNCH_TIME", 1L);
        }
    }

    /**
     * 检测当前时间是否在模考开始结束之间,是则弹出模考(只弹一次)
     */
    private void checkMockExamWindow() {
        // Both bounds are read before the filter runs, because the filter clears them.
        long mockExamBegin = PthPreferences.getLong2(AppConfig.getInstance().getApplication(), "PRF_MOCK_EXAM_BEGIN");
        long mockExamEnd = PthPreferences.getLong2(AppConfig.getInstance().getApplication(), "PRF_MOCK_EXAM_END");
        Observable.just(System.currentTimeMillis())
                .filter(time -> isInMockWindow(mockExamBegin, mockExamEnd, time))
                .subscribe(time -> emitMockWindow(time));
    }

    /**
     * Clears both stored bounds to -1 on every check, inside or outside the window, then compares
     * with strict bounds. With begin 1000 and end 2000, a time of 1500 passes, while 1000 or 2000
     * do not. Later calls compare against bounds of -1 and -1, which no time can lie strictly
     * between.
     */
    private static boolean isInMockWindow(long begin, long end, Long time) throws Exception {
        // 读取后即清除，只弹一次
        PthPreferences.saveLong(AppConfig.getInstance().getApplication(), "PRF_MOCK_EXAM_BEGIN", -1L);
        PthPreferences.saveLong(AppConfig.getInstance().getApplication(), "PRF_MOCK_EXAM_END", -1L);
        // 判断是否在模考弹窗发送每个活动之间
        return (time > begin && time < end);
    }

    private void emitMockWindow(Long time) throws Exception {
        mockWindowSubject.onNext(true);
    }

    @Override
    public void loadMessages() {
        // When the book switch is off, the banner API is not called and the chain completes empty.
        // At most five visible messages are collected into one list. Any error, including a failed
        // request, is turned into an empty list by onMessagesError.
        Observable.just(PthUtils.isBookSwitchOn(AppConfig.getInstance().getApplication()))
                .flatMap(flag -> fetchMessagesFor(flag))
                .filter(bean -> isVisibleMessage(bean))
                .take(5).toList()
                .subscribeOn(Schedulers.io())
                .subscribe(data -> onMessagesLoaded(data),
                        err -> onMessagesError(err));
    }

    private ObservableSource<PTHMessageBean> fetchMessagesFor(Boolean flag) throws Exception {
        return fetchMessages(flag);
    }

    /**
     * Logged-out users see every message; logged-in users see only those that BannerJumpUtils does
     * not report as hidden.
     */
    private static boolean isVisibleMessage(PTHMessageBean bean) throws Exception {
        return !UserUtils.isLoggedIn() || !BannerJumpUtils.isHidden(bean);
    }

    private void onMessagesError(Throwable err) throws Exception {
        messageSubject.onNext(new ArrayList<>());
    }

    private void onMessagesLoaded(List data) throws Exception {
        messageSubject.onNext(data);
    }

    private Observable<PTHMessageBean> fetchMessages(boolean flag) {
        if (flag) {
            //获取首页公告消息
            return KetangApi.getService().getBannerList(BaseConfig.bufferSize, 5)
                    .flatMap(result -> unwrapMessages(result));
        } else {
            // Produces no items, so toList in loadMessages emits an empty list.
            return Observable.fromIterable(new ArrayList<>());
        }
    }

    /**
     * A null result, a state other than success, a null resInfo or an empty list all become an
     * empty stream, so no null list goes downstream. The unchecked cast assumes resInfo holds
     * message beans.
     */
    private static ObservableSource unwrapMessages(BaseModle result) throws Exception {
        List list = new ArrayList<>();
        if (result != null
                && (result.getState() == BaseModle.STATE_SUCCESS)) {
            list = (List) result.getResInfo();
        }
        if (list == null || list.size() <= 0) {
            list = new ArrayList<>();
        }
        return Observable.fromIterable(list);
    }

    @Override
    public void loadVideos() {
        // Uses the sku field, which readArguments may have replaced. A null or empty list and an
        // error reported through showError both publish an empty list. No observeOn is applied, so
        // emissions are not moved to the main thread.
        KetangApi.getService().getCourseList(sku)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver2<List<VideoVo>>(AppConfig.getInstance().getApplication()) {
                    @Override
                    public void onSuccess(List<VideoVo> videoList) {
                        if (videoList != null && videoList.size() > 0) {
                            videoSubject.onNext(videoList);
                        } else {
                            videoSubject.onNext(new ArrayList<>());
                        }
                    }

                    @Override
                    public void showError(int errorCode, String errorMessage, List<VideoVo> resInfo) {
                        videoSubject.onNext(new ArrayList<>());
                    }
                });
    }

    @Override
    public void loadMockUser() {
        // Results arrive on the main thread. A null user info is dropped, and since showError is
        // not overridden, errors get BaseObserver2's own handling and nothing is published.
        MandarinApi.getService()
                .getUserMockInfo(UserUtils.getUserId(), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<MockUserInfo>(AppConfig.getInstance().getApplication()) {
                    @Override
                    public void onSuccess(MockUserInfo mockUserInfo) {
                        if (mockUserInfo != null) {
                            mockUserSubject.onNext(mockUserInfo);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadBreakThroughs() {
        // 1. 加载 Module 1
        Observable.just(1)
                .map(module -> loadGroups(module))
                .filter(data -> isNonEmpty(data))
                .flatMap(data -> toObservable(data))
                .map(data -> toBreakThrough((PTHGroup) data))
                .filter(bean -> hasTags(bean))
                // 最多返回5条 breakThrough
                .take(5)
                .toList().doOnSuccess(data -> onBreakThroughsDone(data))
                .subscribeOn(Schedulers.io())
                .subscribe(data -> onBreakThroughsLoaded(data));
    }

    private List loadGroups(Integer module) throws Exception {
        return queryGroups(module);
    }

    private static boolean isNonEmpty(List data) throws Exception {
        return data != null && data.size() > 0;
    }

    private static ObservableSource<Object> toObservable(List data) throws Exception {
        return Observable.fromIterable(data);
    }

    /**
     * Each group triggers its own content query, which runs on the io thread set by subscribeOn.
     */
    private BreakThroughBean toBreakThrough(PTHGroup group) throws Exception {
        return BreakThroughUtils.buildBreakThroughBean(group, queryContents(group));
    }

    private static boolean hasTags(BreakThroughBean bean) throws Exception {
        return bean.getTags().size() > 0;
    }

    /**
     * Ties the point refresh to every break-through load; it starts before breakThroughSubject
     * receives the list.
     */
    private void onBreakThroughsDone(List data) throws Exception {
        loadUserPoints();
    }

    private void onBreakThroughsLoaded(List data) throws Exception {
        breakThroughSubject.onNext(data);
    }

    private List<PTHGroup> queryGroups(int type) {
        return GroupDao.getInstance().getGroupIdByModuleSortByOrder(AppConfig.getInstance().getApplication(), type);
    }

    private List<PTHContent> queryContents(PTHGroup group) {
        return ContentDao.getInstance().getByModuleSortByOrder(AppConfig.getInstance().getApplication(), group.getId());
    }

    private void loadUserPoints() {
        // Logged-out users get no point request and no emission on pointSubject.
        if (!UserUtils.isLoggedIn()) {
            return;
        }
        MandarinApi.getService()
                .getPointResults(UserUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<List<UserPointResult>>(AppConfig.getInstance().getApplication()) {
                    @Override
                    public void onSuccess(List<UserPointResult> listResultResModel) {
                        pointSubject.onNext(listResultResModel);
                    }
                });
    }

    /**
     * 启动波浪动画
     */
    @Override
    public void startWaveAnimation(WaveView waveView, float waterLevelRatio) {
        // ObjectAnimator reaches WaveView through its setWaveShiftRatio and setWaterLevelRatio
        // setters by name, so renaming them stops the animation. The shift repeats every 2000 ms
        // without end, while the level rises once over 3000 ms, slowing toward the target, and
        // then stays there.
        List<Animator> animators = new ArrayList<>();
        // horizontal animation.
        // wave waves infinitely.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(2000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        // vertical animation.
        // water level increases from 0 to the given ratio
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, waterLevelRatio);
        waterLevelAnim.setDuration(3000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }


    /* ----- EventBus 事件回调 ------ */
    @Subscribe
    public void onEvent(RefreshEvent event) {
        // Handlers without a thread mode run on the posting thread, so subscribers to these
        // subjects must switch to the main thread themselves before touching views.
        refreshSubject.onNext(true);
    }

    @Subscribe
    public void onEvent(RefreshRequestEvent event) {
        refreshSubject.onNext(true);
    }

    @Subscribe
    public void onEvent(PrimeEvent event) {
        eventSubject.onNext(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MockUserRefreshEvent event) {
        // Delivered on the main thread; loadMockUser moves its network call to io itself.
        loadMockUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BreakThroughRefreshEvent event) {
        // Called on the main thread, but loadBreakThroughs subscribes on io, so the database reads
        // stay off the main thread.
        loadBreakThroughs();
    }

    @Subscribe
    public void onEvent(ChooseMainItem data) {
        chooseItemSubject.onNext(data);
    }

    //新人福利点击回调
    @Subscribe
    public void onEvent(OnClickNewUserWelfareEvent event) {
        EventTracker.onEvent(AppConfig.getInstance().getApplication(), "fuli_xiaoneng");
        long currentTime = System.currentTimeMillis();
        // Sends the event's id together with the current time in milliseconds.
        XnMessageListener.sendXnTeacherMessageWithTag(AppConfig.getInstance().getApplication(), "新人福利", "home_page", "c_t_welfare", event.getXiaoNengId(), currentTime);
    }

    @Subscribe
    public void onEvent(ReloadEvent event) {
        reloadSubject.onNext(true);
    }

    @Override
    public PublishSubject<Boolean> getRefreshSubject() {
        return refreshSubject;
    }

    @Override
    public PublishSubject<String> getWordUpdateSubject() {
        return wordUpdateSubject;
    }

    @Override
    public PublishSubject<Boolean> getFirstLaunchSubject() {
        return firstLaunchSubject;
    }

    @Override
    public PublishSubject<PackageBean> getPackageSubject() {
        return packageSubject;
    }

    @Override
    public PublishSubject<Boolean> getMockWindowSubject() {
        return mockWindowSubject;
    }

    @Override
    public PublishSubject<Boolean> getReloadSubject() {
        return reloadSubject;
    }

    @Override
    public PublishSubject<List<PTHMessageBean>> getMessageSubject() {
        return messageSubject;
    }

    @Override
    public PublishSubject<List<VideoVo>> getVideoSubject() {
        return videoSubject;
    }

    @Override
    public PublishSubject<MockUserInfo> getMockUserSubject() {
        return mockUserSubject;
    }

    @Override
    public PublishSubject<List<BreakThroughBean>> getBreakThroughSubject() {
        return breakThroughSubject;
    }

    @Override
    public PublishSubject<List<UserPointResult>> getPointSubject() {
        return pointSubject;
    }

    @Override
    public PublishSubject<ChooseMainItem> getChooseItemSubject() {
        return chooseItemSubject;
    }

    @Override
    public PublishSubject<MockExamConfigBean> getMockConfigSubject() {
        return mockConfigSubject;
    }

    @Override
    public PublishSubject<PrimeEvent> getEventSubject() {
        return eventSubject;
    }

    @Override
    public void unregisterEvents() {
        // Balances the register call in the constructor; without it EventBus keeps a reference to
        // this presenter and keeps delivering events to it.
        EventBusHelper.unregister(this);
    }

    @Override
    public void reload() {
        // do nothing here
    }

    /**
     * Runs in doOnNext, before the observer sees the item. The cast assumes resInfo is a
     * MockExamConfigBean, and a null resInfo goes to saveMockConfig's reset branch.
     */
    private void onMockConfigLoaded(BaseModle content) throws Exception {
        MockExamConfigBean mockExamConfig = (MockExamConfigBean) content.getResInfo();
        saveMockConfig(mockExamConfig);
    }

    @Override
    public void loadMockConfig() {
        // Each response item is saved to preferences before BaseObserver2 handles it; the subject
        // is notified only with a non-null bean.
        MandarinApi.getService().getMockExamConfig()
                .doOnNext(content -> onMockConfigLoaded(content))
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver2<MockExamConfigBean>(AppConfig.getInstance().getApplication()) {
            @Override
            public void onSuccess(MockExamConfigBean mockExamConfigBean) {
                if (mockExamConfigBean != null) {
                    mockConfigSubject.onNext(mockExamConfigBean);
                }
            }

            @Override
            public void showError(int errorCode, String errorMessage, MockExamConfigBean resInfo) {
                // After the base error handling, the stored state is reset to 0, the same value
                // saveMockConfig writes for a null config; the other stored fields are left as
                // they were.
                super.showError(errorCode, errorMessage, resInfo);
                SharedPreferences mockExamConfig = AppConfig.getInstance().getApplication().getSharedPreferences("MockExamConfig", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = mockExamConfig.edit();
                edit.putInt("state", 0);
                edit.commit();
            }
        });
    }

    private void saveMockConfig(MockExamConfigBean mockExamConfig) {
        // A null config writes only state 0 and keeps the earlier URLs, rewards and texts.
        // Otherwise every field is overwritten, with the rewards cast to int before storing.
        // commit writes synchronously on the io thread this runs on.
        if (mockExamConfig == null) {
            SharedPreferences mockExamConfigSharePf = AppConfig.getInstance().getApplication().getSharedPreferences("MockExamConfig", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = mockExamConfigSharePf.edit();
            edit.putInt("state", 0);
            edit.commit();
        } else {
            SharedPreferences mockExamConfigSharePf = AppConfig.getInstance().getApplication().getSharedPreferences("MockExamConfig", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = mockExamConfigSharePf.edit();
            edit.putString("mockPicUrl", mockExamConfig.getMockPicUrl());
            edit.putString("activityPicUrl", mockExamConfig.getActivityPicUrl());
            edit.putInt("state", mockExamConfig.getState());
            edit.putInt("firstReward", (int) mockExamConfig.getFirstReward());
            edit.putInt("secondReward", (int) mockExamConfig.getSecondReward());
            edit.putInt("thirdReward", (int) mockExamConfig.getThirdReward());
            edit.putInt("otherReward", (int) mockExamConfig.getOtherReward());
            edit.putString("oneTitle", mockExamConfig.getOneTitle());
            edit.putString("oneContent", mockExamConfig.getOneContent());
            edit.putString("twoTitle", mockExamConfig.getTwoTitle());
            edit.putString("twoContent", mockExamConfig.getTwoContent());
            edit.putString("threeTitle", mockExamConfig.getThreeTitle());
            edit.putString("threeContent", mockExamConfig.getThreeContent());
            edit.putString("fourTitle", mockExamConfig.getFourTitle());
            edit.putString("fourContent", mockExamConfig.getFourContent());
            edit.commit();
        }
    }
}
