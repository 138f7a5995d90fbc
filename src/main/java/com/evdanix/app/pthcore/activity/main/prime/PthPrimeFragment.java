/*
 * Drives the prime home page: it binds its views, sends taps to activities and renders the data
 * the presenter pushes through Rx subjects. onCreate makes a PrimePresenterImpl unless one was
 * set, then passes it the arguments. onViewCreated binds and configures the views, and
 * onActivityCreated subscribes to every subject before asking the presenter to load all sections.
 * Dialog results go to the shared PopupWindowManager, paused and resumed with the fragment's
 * visibility. Entry points needing an account go through checkLoginAndOpenTest, which runs one of
 * the Consumer fields on the main thread.
 */
package com.evdanix.app.pthcore.activity.main.prime;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.evdanix.app.pthbase.mvpbase.BasicFragment;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.exam.MockExamAlertDialog;
import com.evdanix.app.pthcore.activity.exam.PastExamListActivity;
import com.evdanix.app.pthcore.activity.exampractice.PTHExamPracticeActivity;
import com.evdanix.app.pthcore.activity.immediatetest.ImmediateTestActivity;
import com.evdanix.app.pthcore.activity.mock.MockExamMainActivity;
import com.evdanix.app.pthcore.activity.test.DifficultItemShowActivity;
import com.evdanix.app.pthcore.activity.vip.util.VipHelper;
import com.evdanix.app.pthcore.activity.vip.ui.PthVipActivity;
import com.evdanix.app.pthcore.activity.vip.ui.VipServiceActivity;
import com.evdanix.app.pthcore.adapter.PrimeBreakThroughAdapter;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.BreakThroughBean;
import com.evdanix.app.pthcore.bean.ChooseMainItem;
import com.evdanix.app.pthcore.bean.MockExamConfigBean;
import com.evdanix.app.pthcore.bean.MockUserInfo;
import com.evdanix.app.pthcore.bean.PTHMessageBean;
import com.evdanix.app.pthcore.bean.PackageBean;
import com.evdanix.app.pthcore.bean.UserPointResult;
import com.evdanix.app.pthcore.bean.VideoVo;
import com.evdanix.app.pthcore.misc.LoadDataEvent;
import com.evdanix.app.pthcore.misc.PackageDialogEvent;
import com.evdanix.app.pthcore.event.EventKeys;
import com.evdanix.app.pthcore.event.EventNames;
import com.evdanix.app.pthcore.utils.GradeUtils;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.app.pthcore.view.Banner;
import com.evdanix.app.pthcore.view.WaveView;
import com.evdanix.app.pthcore.view.dialog.AiTestRecommendDialog;
import com.evdanix.app.pthcore.view.dialog.PackageUpdateDialog;
import com.evdanix.app.pthcore.view.dialog.RegisterRecommendDialog;
import com.evdanix.app.pthcore.view.dialog.VipRecommendDialog;
import com.evdanix.puwmanager.PopupWindowManager;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.v2tongji.TongJiTracker;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.youth.banner.Transformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PthPrimeFragment extends BasicFragment implements PrimeContract.PrimeView {

    private ConstraintLayout breakThroughLayout;
    private ConstraintLayout elementaryCourseLayout;

    private Banner topBanner;
    private Banner videoBanner;
    private TextView videoBannerTitle;

    private LinearLayout monoSyllableLayout;
    private LinearLayout dualSyllableLayout;
    private LinearLayout shortTextLayout;
    private LinearLayout speechLayout;

    /**
     * Bound to the layout id imageView8; only loadMockExamImage replaces its picture.
     */
    private ImageView mockExamImage;
    private ConstraintLayout choicenessAiLayout;
    private ConstraintLayout choicenessSimulateLayout;

    private ConstraintLayout pastExamLayout;
    private WaveView examCountWave;
    private WaveView examScoreWave;
    private WaveView examLevelWave;
    private TextView pastExamCountText;
    private TextView pastExamScoreText;
    private TextView pastExamLevelText;
    private ConstraintLayout topBannerLayout;

    private ImageView vipImage;

    private RecyclerView breakThroughList;
    private PrimeBreakThroughAdapter breakThroughAdapter;

    /**
     * Either injected through setPresenter before onCreate or created there; every load and wave
     * animation goes through it.
     */
    private PrimeContract.PrimePresenter presenter;

    public PthPrimeFragment() {
    }

    /**
     * Stores the sku id under "sku"; the presenter reads it in onCreate through readArguments.
     */
    public static PthPrimeFragment newInstance(int skuId){
        PthPrimeFragment fragment = new PthPrimeFragment();

        Bundle args = new Bundle();
        args.putInt("sku",skuId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setPresenter(PrimeContract.PrimePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps a presenter supplied through setPresenter instead of replacing it.
        if(presenter == null){
            presenter = new PrimePresenterImpl(this);
        }

        // getArguments is null when the fragment was built without newInstance; readArguments
        // receives it as is.
        presenter.readArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(PthResources.Layout.fragment_pth,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        // Views must be bound first because setupViews dereferences them straight away.
        setupViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Subscribing before refreshAll attaches every handler before any load starts.
        subscribeData();
        refreshAll();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The popup queue follows the visibility hint, so popups queued while the page is hidden
        // in a pager wait until it is shown.
        if(isVisibleToUser){
            PopupWindowManager.getInstance().resume();
        }
        else {
            PopupWindowManager.getInstance().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fragment resumed while hidden keeps its popups paused.
        if(getUserVisibleHint()){
            PopupWindowManager.getInstance().resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        PopupWindowManager.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tears down the shared popup manager and detaches presenter events; no other place in
        // this fragment unregisters them.
        PopupWindowManager.getInstance().destroy();
        presenter.unregisterEvents();
    }

    private void bindViews(View view){
        breakThroughLayout = view.findViewById(PthResources.Id.prime_layout_break_through);
        elementaryCourseLayout = view.findViewById(PthResources.Id.prime_layout_elementary_course);

        examCountWave = view.findViewById(PthResources.Id.prime_wave_exam_count);
        examScoreWave = view.findViewById(PthResources.Id.prime_wave_exam_score);
        examLevelWave = view.findViewById(PthResources.Id.prime_wave_exam_level);

        monoSyllableLayout = view.findViewById(PthResources.Id.prime_linear_dyj);
        dualSyllableLayout = view.findViewById(PthResources.Id.prime_linear_syj);
        shortTextLayout = view.findViewById(PthResources.Id.prime_linear_dw);
        speechLayout = view.findViewById(PthResources.Id.prime_linear_sh);
        vipImage = view.findViewById(PthResources.Id.iv_pth_prime_vip);

        pastExamLevelText = view.findViewById(PthResources.Id.tv_prime_past_exam_level);
        pastExamCountText = view.findViewById(PthResources.Id.tv_prime_past_exam_count);
        pastExamScoreText = view.findViewById(PthResources.Id.tv_prime_past_exam_score);
        pastExamLayout = view.findViewById(PthResources.Id.prime_past_exam);
        topBanner = view.findViewById(PthResources.Id.prime_top_banner);
        videoBanner = view.findViewById(PthResources.Id.prime_video_banner);
        topBannerLayout = view.findViewById(PthResources.Id.layout_prime_top_banner);
        choicenessAiLayout = view.findViewById(PthResources.Id.prime_choiceness_ai);
        choicenessSimulateLayout = view.findViewById(PthResources.Id.prime_choiceness_simulate);

        breakThroughList = view.findViewById(PthResources.Id.prime_break_through_recycleview);

        videoBannerTitle = view.findViewById(PthResources.Id.tv_video_banner_title);
        mockExamImage = view.findViewById(PthResources.Id.imageView8);
    }

    private void setupViews(){
        // Both banners get the same corner radius, 21.5dp converted to pixels for the device
        // density.
        topBanner.setCornerRadius(SizeUtils.dp2px(21.5F));
        videoBanner.setCornerRadius(SizeUtils.dp2px(21.5F));
        breakThroughList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list moves with its scrolling parent; setHasFixedSize
        // assumes adapter changes never resize the list view itself.
        breakThroughList.setNestedScrollingEnabled(false);
        breakThroughList.setHasFixedSize(true);

        breakThroughList.setAdapter(breakThroughAdapter = new PrimeBreakThroughAdapter(getActivity()));
        breakThroughAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Skips a position past the current data, e.g. a click arriving while the list is
                // being replaced; the item is passed as Serializable under "data".
                if(position < breakThroughAdapter.getDatas().size()){
                    Intent intent = new Intent(getActivity(),DifficultItemShowActivity.class);
                    intent.putExtra("data",(Serializable) breakThroughAdapter.getDatas().get(position));
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // throttleFirst lets the first tap through and drops further taps on the same view for one
        // second, so a double tap opens only one activity.
        RxView.clicks(monoSyllableLayout).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(this::onDanyinjieClick);
        RxView.clicks(dualSyllableLayout).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(this::onShuangyinjieClick);
        RxView.clicks(shortTextLayout).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(this::onDuanwenClick);
        RxView.clicks(speechLayout).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(this::onShuohuaClick);

        RxView.clicks(choicenessAiLayout).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(this::onChoicenessAiClick);
        RxView.clicks(choicenessSimulateLayout).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(this::onChoicenessSimulateClick);

        RxView.clicks(pastExamLayout).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(this::onPastExamClick);
        RxView.clicks(vipImage).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(this::onVipIconClick);

    }

    /**
     * The int becomes PRACTICE_TYPE_KEY: values 1 to 4, one per practice layout, each with its own
     * tracking point.
     */
    private void onDanyinjieClick(Object o) throws Exception {
        openPractice(1,"danyinjie_icon");
    }

    private void onShuangyinjieClick(Object o) throws Exception {
        openPractice(2,"shuangyinjie_icon");
    }

    private void onDuanwenClick(Object o) throws Exception {
        openPractice(3,"duanwen_icon");
    }

    private void onShuohuaClick(Object o) throws Exception {
        openPractice(4,"shuohua_icon");
    }

    private void onChoicenessAiClick(Object o) throws Exception {
        openImmediateTest();
    }

    private void onChoicenessSimulateClick(Object o) throws Exception {
        openMockExam();
    }

    private void onPastExamClick(Object o) throws Exception {
        openPastExamList();
    }

    /**
     * The VIP icon uses the same login and whitelist check as choose-item events and the VIP
     * recommend dialog.
     */
    private void onVipIconClick(Object o) throws Exception {
        checkLoginAndOpenTest();
    }

    /**
     * Each event restarts loading with the hosting activity as lifecycle provider, so the host
     * must implement LifecycleProvider or the cast throws.
     */
    private void loadPrimeData(LoadDataEvent event) throws Exception {
        presenter.startLoading((LifecycleProvider) getActivity());
    }

    private void subscribeData() {
        // delay moves emissions onto an Rx background scheduler, so observeOn brings them back to
        // the main thread before views are touched; bindToLifecycle stops delivery when the
        // fragment's lifecycle ends. The load trigger waits 100 ms.
        presenter.getEventSubject()
                .delay(100L,TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadPrimeData);

        // Dialog triggers wait 500 ms each; the subjects from getMessageSubject onward carry view
        // data and are delivered without delay.
        presenter.getPackageSubject()
                .delay(500L,TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPackageLoaded);

        presenter.getWordUpdateSubject()
                .delay(500L,TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMessageLoaded);

        presenter.getFirstLaunchSubject()
                .delay(500L,TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSmartTestRequested);

        presenter.getReloadSubject()
                .delay(500L,TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVipStatusChanged);

        presenter.getMockWindowSubject()
                .delay(500L,TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onExamTipRequested);

        presenter.getChooseItemSubject()
                .delay(500L,TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChooseItemClicked);

        presenter.getMessageSubject()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBannerMessagesLoaded);

        // A refresh event reruns refreshAll, resetting the stats and reloading every section.
        presenter.getRefreshSubject()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshRequested);

        presenter.getVideoSubject()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVideoListLoaded);

        presenter.getMockUserSubject()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoLoaded);

        presenter.getBreakThroughSubject()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBreakThroughLoaded);

        presenter.getPointSubject()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserPointsLoaded);

        presenter.getMockConfigSubject()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onExamConfigLoaded);
    }

    private void onPackageLoaded(PackageBean packageBean) throws Exception {
        showPackageDialog(packageBean);
    }

    private void onMessageLoaded(String message) throws Exception {
        showMessageDialog(message);
    }

    /**
     * The Boolean is ignored; any emission opens the dialog.
     */
    private void onSmartTestRequested(Boolean tag) throws Exception {
        showSmartTestDialog();
    }

    private void onVipStatusChanged(Boolean status) throws Exception {
        showVipDialog();
    }

    private void onExamTipRequested(Boolean tag) throws Exception {
        showExamTipDialog();
    }

    private void onChooseItemClicked(ChooseMainItem item) throws Exception {
        // Any choose-item event runs the login and whitelist check, whichever item it carries.
        checkLoginAndOpenTest();
    }

    private void onBannerMessagesLoaded(List list) throws Exception {
        showBannerMessages(list);
    }

    private void onRefreshRequested(Boolean tag) throws Exception {
        refreshAll();
    }

    private void onVideoListLoaded(List list) throws Exception {
        showVideoBanner(list);
    }

    private void onUserInfoLoaded(MockUserInfo mockUserInfo) throws Exception {
        updateUserInfo(mockUserInfo);
    }

    private void onBreakThroughLoaded(List list) throws Exception {
        showBreakThroughList(list);
    }

    private void onUserPointsLoaded(List list) throws Exception {
        updateUserPoints(list);
    }

    private void onExamConfigLoaded(MockExamConfigBean mockExamConfigBean) throws Exception {
        loadMockExamImage(mockExamConfigBean);
    }

    /**
     * Zeroes the stats first so old figures do not linger until getMockUserSubject emits; every
     * result returns through the subjects subscribed in subscribeData.
     */
    private void refreshAll(){
        resetUserInfo();

        presenter.loadMessages();
        presenter.loadVideos();
        presenter.loadMockUser();
        presenter.loadBreakThroughs();
        presenter.loadMockConfig();
    }

    private void resetUserInfo() {
        updateUserInfo(null);
    }

    private void showPackageDialog(PackageBean packageBean){
        PackageUpdateDialog dialog = new PackageUpdateDialog(getActivity(),packageBean,0);
        // The listener ignores its boolean and only posts a PackageDialogEvent on the event bus.
        dialog.setListener(PthPrimeFragment::reportPageView);
        // Handed to the shared PopupWindowManager instead of shown here, so this fragment's pause,
        // resume and destroy calls also govern it.
        PopupWindowManager.getInstance().addPopup(dialog,2000);
    }

    private static void reportPageView(boolean on){
        EventBusHelper.post(new PackageDialogEvent());
    }

    private void showMessageDialog(String message){
        VipRecommendDialog dialog = new VipRecommendDialog(getActivity(),message);
        dialog.setCallback(this::onVipEntryClicked);
        PopupWindowManager.getInstance().addPopup(dialog,3000);
    }

    private void onVipEntryClicked(Object o){
        // Opens the account or VIP flow first, then records the click under the prime page key.
        checkLoginAndOpenTest();
        new TongJiTracker().track(EventNames.clickEventName(EventKeys.PrimePage.key,  "vip_dialog"));
    }

    private void showSmartTestDialog(){
        AiTestRecommendDialog dialog = new AiTestRecommendDialog(getActivity());
        dialog.setCallback(this::onSmartTestConfirmed);
        PopupWindowManager.getInstance().addPopup(dialog,5000);
        new TongJiTracker().track(EventNames.openEventName(EventKeys.PrimePage.key, "zhinengceshi_dialog"));
    }

    private void onSmartTestConfirmed(Object o){
        // ImmediateTestActivity opens one second after confirmation, and not at all if the
        // fragment's lifecycle ends first.
        runAfterDelay(smartTestConsumer);
    }

    private void showExamTipDialog(){
        MockExamAlertDialog dialog = new MockExamAlertDialog(getActivity());
        PopupWindowManager.getInstance().addPopup(dialog,5000);
    }

    private void loadMockExamImage(MockExamConfigBean config){
        // Only a config with state 1 changes the mock exam image; any other state leaves the
        // picture from the layout.
        if(config.getState() != 1){
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(PthResources.Drawable.sy_mk)
                .error(PthResources.Drawable.sy_mk);

        // sy_mk shows while loading and if the remote image fails.
        Glide.with(getActivity())
                .load(MandarinApi.getTuBaseUrl() + config.getPagePicUrl())
                .apply(options)
                .into(mockExamImage);
    }

    private void showVipDialog(){
        // Shown directly rather than queued; the manager is suspended while it is open and
        // restored by the dismiss listener.
        PopupWindowManager.getInstance().suspend();
        RegisterRecommendDialog dialog = new RegisterRecommendDialog(getActivity());
        dialog.setCallback(this::onVipDialogConfirmed);
        dialog.setOnDismissListener(PthPrimeFragment::onVipDialogDismissed);
        dialog.show();
    }

    private void onVipDialogConfirmed(Object o){
        // The login check runs one second after confirmation and opens login only if the user is
        // still logged out by then.
        runAfterDelay(vipDialogConsumer);
    }

    private static void onVipDialogDismissed(DialogInterface dialog){
        PopupWindowManager.getInstance().restore();
    }

    private void showBannerMessages(List<PTHMessageBean> messages){
        // An empty list gets one blank PTHMessageBean added, changing the caller's list, so the
        // banner always has a page for PrimeBannerLoader to build from.
        if(messages.size() == 0){
            messages.add(new PTHMessageBean());
        }

        topBanner.setVisibility(View.VISIBLE);
        // Style 1 is chosen only for more than one message, e.g. 3 messages give 1 and a single
        // one gives 0; a new PrimeBannerLoader is made on each call and pages change every 5000
        // ms.
        topBanner
                .setImages(messages)
                .setBannerStyle(messages.size() > 1 ? 1 : 0)
                .setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setDelayTime(5000)
                .setImageLoader(new PrimeBannerLoader(getActivity()))
                .start();
    }

    private void showVideoBanner(final List<VideoVo> videos){
        // With no videos the whole elementary course section is hidden.
        if(videos.size() > 0){
            elementaryCourseLayout.setVisibility(View.VISIBLE);
            // The title starts at the first video; the page listener below keeps it on the
            // selected one.
            videoBannerTitle.setText(videos.get(0).getTitle());

            videoBanner
                    .setImages(videos)
                    .setBannerStyle(videos.size() > 1 ? 1 : 0)
                    .setBannerAnimation(Transformer.Default)
                    .isAutoPlay(true)
                    .setDelayTime(5000)
                    .setImageLoader(new VideoBannerLoader(getActivity()))
                    .start();

            videoBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
                @Override
                public void onPageSelected(int position) {
                    // position indexes the same list given to setImages, so page 2 shows the title
                    // of videos.get(2).
                    VideoVo vo = videos.get(position);
                    videoBannerTitle.setText(vo.getTitle());
                }
            });
        }
        else {
            elementaryCourseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts null: it then shows 0 exams, a score of 0 and the grade name for 0.0, as
     * resetUserInfo does before each refresh.
     */
    public void updateUserInfo(MockUserInfo mockUserInfo){
        int count;
        double score = 0.0;
        String level = GradeUtils.getGradeName(0.0);
        if(mockUserInfo != null){
            count = mockUserInfo.getExamCount();
            score = mockUserInfo.getExamAvgScore();
            // The grade name comes from the average before the 100 cap below is applied.
            level = GradeUtils.getGradeName(score);
        }
        else {
            count = 0;
        }

        // Caps keep the displays in range: 1500 exams show as 999, and a 104.5 average shows as
        // 100.
        if(count > 999){
            count = 999;
        }

        if(score > 100.0){
            score = 100.0;
        }

        pastExamCountText.setText(String.valueOf(count));
        presenter.startWaveAnimation(examCountWave, GradeUtils.getShortProgressFactor(count));
        // The text is floored and the long factor truncated, e.g. 87.6 shows "87" and uses 87,
        // while the grade factor gets 87.6 unchanged.
        pastExamScoreText.setText("" + (int) Math.floor(score));
        presenter.startWaveAnimation(examScoreWave, GradeUtils.getLongProgressFactor((int) score));
        pastExamLevelText.setText(level);
        presenter.startWaveAnimation(examLevelWave,GradeUtils.getGradeFactor(score));

    }

    private void showBreakThroughList(List<BreakThroughBean> breakThroughList){
        breakThroughLayout.setVisibility(View.VISIBLE);
        // The section becomes visible on any result, an empty list included.
        breakThroughAdapter.setData(breakThroughList);
    }

    private void updateUserPoints(List<UserPointResult> results){
        // Points arrive through getPointSubject apart from the item list set in
        // showBreakThroughList, and go to the same adapter.
        breakThroughAdapter.updatePointResults(results);
    }

    public void openImmediateTest() {
        new TongJiTracker().track(EventNames.clickEventName(EventKeys.PrimePage.key,  "zhinengceshi"));
        Intent intent = new Intent();
        intent.setClass(getActivity(), ImmediateTestActivity.class);
        startActivity(intent);
    }

    public void openMockExam(){
        Intent intent = new Intent(getActivity(), MockExamMainActivity.class);
        startActivity(intent);
    }

    public void openPastExamList(){
        PastExamListActivity.start(getActivity());
    }

    public void openPractice(int index,String clickPoint){
        // Tracked under "home" rather than the prime page key used by the other click events.
        new TongJiTracker().track(EventNames.clickEventName("home", clickPoint));
        Intent intent = new Intent(getActivity(), PTHExamPracticeActivity.class);
        intent.putExtra("PRACTICE_TYPE_KEY",index);
        startActivity(intent);
    }

    /**
     * Emits once after one second on the main thread; bindToLifecycle drops it if the fragment's
     * lifecycle ends first.
     */
    public void runAfterDelay(Consumer subscriber){
        Observable.just(1)
                .delay(1000L,TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same as runAfterDelay without the wait; the consumer still goes through the main-thread
     * scheduler instead of being called directly.
     */
    public void runImmediately(Consumer subscriber){
        Observable.just(1)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * A logged-out user, or one who fails VipHelper.checkWhitelist, gets loginConsumer, which
     * opens VipServiceActivity; passing the whitelist runs vipConsumer, which opens
     * PthVipActivity.
     */
    private void checkLoginAndOpenTest(){
        if(!UserUtils.isLoggedIn()){
            runImmediately(loginConsumer);
            return;
        }

        if(VipHelper.vipRequestDone){
            if(!VipHelper.checkWhitelist()){
                runImmediately(loginConsumer);
            }
            else {
                runImmediately(vipConsumer);
            }
        }
        else{
            // VIP info not fetched yet: decide once the request completes
            VipHelper.loadVipStateWithCallback(this::checkVipStatus);
        }
    }

    /**
     * Callback for loadVipStateWithCallback; applies the same whitelist decision once the VIP
     * state has loaded.
     */
    private void checkVipStatus(){
        if(!VipHelper.checkWhitelist()) {
            runImmediately(loginConsumer);
        }
        else {
            runImmediately(vipConsumer);
        }
    }

    private void onSmartTestOpened(Object o) throws Exception {
        // Records the dialog click point, unlike openImmediateTest, which records the plain one.
        new TongJiTracker().track(EventNames.clickEventName(EventKeys.PrimePage.key, "zhinengceshi_dialog"));
        Intent intent = new Intent();
        intent.setClass(getActivity(), ImmediateTestActivity.class);
        startActivity(intent);
    }

    private void onVipServiceClicked(Object o) throws Exception {
        VipServiceActivity.start(getActivity());
    }

    private void onPthVipClicked(Object o) throws Exception {
        PthVipActivity.start(getActivity());
    }

    private void onRegisterPromptCheck(Object o) throws Exception {
        if(!UserUtils.isLoggedIn()){
            // Login opens only for a still logged-out user, passing the page name and tracking
            // key.
            PthUtils.openLoginAndTrack(getActivity(), "home_page", "r_xsydzc_homeregister");
        }
    }

    /**
     * These Consumers are field initializers, so they exist before any click or dialog callback
     * runs them; each one forwards the value to a private handler.
     */
    private Consumer smartTestConsumer = o -> PthPrimeFragment.this.onSmartTestOpened(o);

    private Consumer loginConsumer = o -> PthPrimeFragment.this.onVipServiceClicked(o);

    private Consumer vipConsumer = o -> PthPrimeFragment.this.onPthVipClicked(o);

    private Consumer vipDialogConsumer = o -> PthPrimeFragment.this.onRegisterPromptCheck(o);

}
