/*
 * Runs the mock-exam home screen: a header with the signed-in user's rank and counts, a list of
 * exam papers, and an optional activity banner. Each resume, pull-to-refresh or login asks
 * MockPaperPresenter for data; resume and refresh first clear the list, then request the current
 * paper, the past papers, the user info and the VIP status. Results come back through the
 * MockDataCallback methods on this activity, which fill the adapter and the header views. The
 * current paper is inserted at index 0 and past papers are appended, so index 0 holds the current
 * paper whichever response arrives first. The isVip flag set by onVipStatus and per-user flags in
 * PthPreferences decide what item clicks open, and the EventBus registration in initView must stay
 * paired with the unregister in onDestroy.
 */
package com.evdanix.app.pthcore.activity.mock;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.exam.ExamPreviewActivity;
import com.evdanix.app.pthcore.activity.mock.callback.contract.MockDataCallbacks;
import com.evdanix.app.pthcore.activity.mock.callback.presenter.MockPaperPresenter;
import com.evdanix.app.pthcore.activity.mock.listener.ExamStateListener;
import com.evdanix.app.pthcore.activity.mock.reward.RewardMainActivity;
import com.evdanix.app.pthcore.activity.vip.ui.VipServiceActivity;
import com.evdanix.app.pthcore.adapter.MockExamAdapter;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.bean.MockExamPaperBean;
import com.evdanix.app.pthcore.bean.MockSubscribeBean;
import com.evdanix.app.pthcore.bean.MockUserInfo;
import com.evdanix.app.pthcore.bean.MockVipServiceStatusBean;
import com.evdanix.app.pthcore.event.LoginEvent;
import com.evdanix.app.pthcore.stat.PthStatReporter;
import com.evdanix.app.pthcore.event.EventKeys;
import com.evdanix.app.pthcore.event.EventNames;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.UrlUtils;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.app.pthcore.utils.DisplayUtil;
import com.evdanix.app.pthcore.view.OWChildView;
import com.evdanix.app.pthcore.view.ObservableScrollView;
import com.evdanix.app.pthcore.view.dialog.VipRecommendDialog;
import com.evdanix.duiba.duiabang_core.utils.StatusBarUtils;
import duia.com.ssx.utils.NetworkUtils;
import com.evdanix.onlineconfig.core.OnlineConfigAgent;
import com.evdanix.v2tongji.TongJiTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import duia.duiaapp.login.core.helper.LoginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 模拟考
 */
public class MockExamMainActivity extends BaseActivity implements MockDataCallbacks.MockDataCallback {
    //刷新
    SmartRefreshLayout refreshLayout;
    //标题
    RelativeLayout barLayout;
    //展示的试卷列表
    RecyclerView recyclerView;
    //头像
    OWChildView avatarView;
    //用户名
    TextView userNameView;
    //排名
    TextView recentRatingView;
    //第一名次数
    TextView onTopTimesView;
    //参与次数
    TextView joinTimesView;
    //平均分
    TextView averageScoreView;
    //暂无排名
    TextView recentRatingNoView;
    //排名向上红箭头
    ImageView gradeUpView;
    //排名下降绿箭头
    ImageView gradeDownView;
    //VIP标
    ImageView vipSignView;

    //返回按钮
    ImageView backView;

    //滚动视图
    ObservableScrollView scrollView;

    /**
     * Activity banner; its image and visibility come from the MockExamConfig preferences read in
     * initView, and a tap opens the reward screen or, for guests, the login flow.
     */
    ImageView redBagView;

    /**
     * Slides redBagView along X while the page scrolls; it is started and reversed from the
     * scroll-state listener and cancelled in onDestroy.
     */
    ObjectAnimator arrowAnimator;
    //试卷列表适配器
    MockExamAdapter adapter;
    //试卷获取类
    MockPaperPresenter presenter;

    /**
     * Set only by a successful onVipStatus; until then, and after a failed status call, item
     * clicks take the non-VIP paths.
     */
    boolean isVip = false;
    /**
     * Records whether the banner is slid out, so start and reverse alternate and repeated events
     * of the same scroll state do not replay the animation.
     */
    boolean isScrolledDown = false;

    @Override
    int getLayoutId() {
        return PthResources.Layout.pth_activity_mock_exam_main;
    }

    @Override
    void initView() {
        refreshLayout = findViewById(PthResources.Id.srl_mock_refresh);
        barLayout = findViewById(PthResources.Id.rl_mock_bar);
        recyclerView = findViewById(PthResources.Id.rv_mock_exams);
        avatarView = findViewById(PthResources.Id.ov_mock_avatar);
        userNameView = findViewById(PthResources.Id.tv_mock_user_name);
        recentRatingView = findViewById(PthResources.Id.tv_mock_recent_rating);
        onTopTimesView = findViewById(PthResources.Id.tv_mock_on_top_times);
        joinTimesView = findViewById(PthResources.Id.tv_mock_join_times);
        averageScoreView = findViewById(PthResources.Id.tv_mock_average_score);
        gradeDownView = findViewById(PthResources.Id.iv_grade_down);
        gradeUpView = findViewById(PthResources.Id.iv_grade_up);
        vipSignView = findViewById(PthResources.Id.iv_mock_user_vip_sign);
        recentRatingNoView = findViewById(PthResources.Id.tv_mock_recent_ratin_no);
        backView = findViewById(PthResources.Id.iv_mock_back);
        scrollView = findViewById(PthResources.Id.nsv_mock_home);
        redBagView = findViewById(PthResources.Id.redbag);
        // Banner settings: activityPicUrl is appended to the image base URL, state 0 hides the
        // banner and 1 shows it, and any other state keeps the visibility from the layout.
        SharedPreferences preferences = getSharedPreferences("MockExamConfig", Context.MODE_PRIVATE);
        String picurl = preferences.getString("activityPicUrl", "");
        int status = preferences.getInt("state", 0);
        if (picurl != null) {
            Glide.with(getBaseContext()).load(MandarinApi.getTuBaseUrl() + picurl).into(redBagView);
        }
        // The title bar is anchored to the bottom of its frame, with a height of 72 dp in pixels
        // minus the status bar height.
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(72) - getStatusBarHeight(),
                Gravity.BOTTOM);
        barLayout.setLayoutParams(barParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off so the list moves with the outer ObservableScrollView rather
        // than scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // The adapter starts empty and holds the paper list; the callbacks below change
        // adapter.getPapers() directly and then notify.
        adapter = new MockExamAdapter(new ArrayList<MockExamPaperBean>(), this);
        recyclerView.setAdapter(adapter);
        presenter = new MockPaperPresenter(this, this);
        // The slide distance uses integer division on the banner's layout width: a width of 100 px
        // gives 100/3 = 33, times 2 = 66, plus 14 = 80 px.
        arrowAnimator = ObjectAnimator.ofFloat(redBagView, "translationX", 0, (redBagView.getLayoutParams().width / 3 * 2) + 14);
        if (status == 0) {
            redBagView.setVisibility(View.GONE);
        } else if (status == 1) {
            redBagView.setVisibility(View.VISIBLE);
        }

        DisplayUtil.apply(this);

        StatusBarUtils.setStatusBar(this, true);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancel the slide animation and the pending requests, and unregister from EventBus,
        // matching the registration in initView.
        arrowAnimator.cancel();
        presenter.cancelRequests();
        EventBus.getDefault().unregister(this);
    }

    @Override
    void initListener() {
        scrollView.setOnScrollListener(new ObservableScrollView.ScrollListener() {
            @Override
            public void onScrolled(ObservableScrollView scrollView, boolean isTopHidden, int hiddenTop, int dx, int dy, int dyConsumed) {

            }

            @Override
            public void onScrollStateChanged(ObservableScrollView scrollView, int newState) {
                // State 1 slides the banner out and state 0 brings it back; other states are
                // ignored.
                switch (newState) {
                    case 0:
                        if (isScrolledDown) {
                            arrowAnimator.reverse();
                            isScrolledDown = false;
                        }
                        break;
                    case 1:
                        if (!isScrolledDown) {
                            isScrolledDown = true;
                            arrowAnimator.start();
                        }
                        break;
                }
            }
        });
        redBagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转红包活动
                if (!UserUtils.isLoggedIn()) {
                    PthUtils.openLoginAndTrack(getBaseContext(), "home_page", "r_ztmkzc_tikuregister");
                } else {
                    startActivity(new Intent(getApplication(), RewardMainActivity.class));
                }
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh runs the same full reload as onResume.
                loadData();
            }
        });

        adapter.setOnItemClickListener(new ExamStateListener() {
            // Handles the main button of a paper: before the paper is over it books it, afterwards
            // it opens the exam preview for VIP users; every other case, including any guest tap,
            // ends in the VIP dialog.
            @Override
            public void onStatusChanged(int resId, boolean isOver, boolean doneBefore, String title, long beginTime, long endTime) {
                //预约 or 进入考试
                if (!isOver) {
                    if (LoginManager.getInstance().isLogin()) {
                        // Only the first tap per paper and user subscribes. Later taps on the same
                        // paper do nothing unless that subscribe request failed.
                        if (!PthPreferences.getBoolean(MockExamMainActivity.this, "" + resId + LoginManager.getInstance().getUserId())) {
                            // The booked flag is written before the request is sent, keyed by
                            // resId and user id joined as text (resId 12 with user 345 gives
                            // "12345"); onSubscribe clears it again on failure.
                            PthPreferences.putBoolean(MockExamMainActivity.this, "" + resId + LoginManager.getInstance().getUserId(), true);
                            // Begin and end times of the booked paper are kept in preferences;
                            // this class does not read them back.
                            PthPreferences.putLong(MockExamMainActivity.this, "PRF_MOCK_EXAM_BEGIN", beginTime);
                            PthPreferences.putLong(MockExamMainActivity.this, "PRF_MOCK_EXAM_END", endTime);
                            // The booking is applied to index 0, the slot onExamPaper fills with
                            // the current paper, not looked up by resId.
                            if (adapter.getPapers().get(0) != null) {
                                presenter.subscribeMock(LoginManager.getInstance().getUserId(), resId);
                                // The row shows as booked at once, without waiting for
                                // onSubscribe.
                                adapter.getPapers().get(0).setAppointed(true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        showVipRecommendDialog();
                    }
                } else {
                    if (LoginManager.getInstance().isLogin()) {
                        // Finished papers open the preview only for VIP users, passing the id, the
                        // title and the doneBefore flag.
                        if (isVip) {
                            Intent intent = new Intent(MockExamMainActivity.this, ExamPreviewActivity.class);
                            intent.putExtra("ISE_ID_INTENT_KEY", resId);
                            intent.putExtra("ISE_NAME_INTENT_KEY", title);
                            intent.putExtra("MOCK_DONE_BEFORE", doneBefore);
                            startActivity(intent);
                        } else {
                            showVipRecommendDialog();
                        }
                    } else {
                        showVipRecommendDialog();
                    }
                }
            }

            // Handles the score link of a paper: VIP users go to the result page when
            // isRightOrWrong is true and to the sample page otherwise, while non-VIP users can
            // open only the sample page, within a quota.
            @Override
            public void onScoreChanged(int pos, int id, boolean isRightOrWrong) {
                if (LoginManager.getInstance().isLogin()) {
                    if (isVip) {
                        Intent intent = new Intent();
                        intent.putExtra("MOCK_EXAM_ID", id);
                        if (isRightOrWrong) {
                            intent.setClass(MockExamMainActivity.this, MockExamResultActivity.class);
                        } else {
                            intent.setClass(MockExamMainActivity.this, MockExamSampleActivity.class);
                        }
                        startActivity(intent);
                    } else {
                        // The quota comes from online config EndMockViewCount, and a missing or
                        // empty value counts as 0, so then only papers already flagged as viewed
                        // open.
                        String num = OnlineConfigAgent.getInstance().getValue(MockExamMainActivity.this,
                                "EndMockViewCount");
                        num = TextUtils.isEmpty(num) ? "0" : num;
                        // Example: quota 2 with 1 paper viewed lets the tap through; with 2
                        // viewed, only a paper whose per-user viewed flag is already set opens,
                        // and any other shows the VIP dialog.
                        if ((adapter.getViewedCount() < Integer.valueOf(num)) ||
                                PthPreferences.getBoolean(MockExamMainActivity.this, LoginManager.getInstance().getUserId() + "_PRF_MOCK_NOT_VIP_EXAM_VIEWED_" + id)) {
                            Intent intent = new Intent();
                            intent.putExtra("MOCK_EXAM_ID", id);
                            intent.setClass(MockExamMainActivity.this, MockExamSampleActivity.class);
                            // Flags this paper as viewed for this user so later taps on it still
                            // open after the quota is reached, and marks the row at pos as viewed.
                            PthPreferences.putBoolean(MockExamMainActivity.this, LoginManager.getInstance().getUserId() + "_PRF_MOCK_NOT_VIP_EXAM_VIEWED_" + id, true);
                            adapter.getPapers().get(pos).setViewed(true);
                            adapter.notifyDataSetChanged();
                            startActivity(intent);
                        } else {
                            showVipRecommendDialog();
                        }
                    }
                } else {
                    showVipRecommendDialog();
                }
            }
        });
    }

    /*
     * 显示VIP广告弹窗
     * */
    private void showVipRecommendDialog() {
        String vipMessage = OnlineConfigAgent.getInstance().getValue(AppConfig.getInstance().getApplication(),
                "img_vip_recommend");
        // With no image configured under img_vip_recommend the method returns, so the tap shows
        // nothing.
        if (TextUtils.isEmpty(vipMessage)) {
            return;
        }
        VipRecommendDialog dg = new VipRecommendDialog(this,
                vipMessage);

        // Tapping the dialog's action logs the vip_web event and opens the VIP service page.
        dg.setCallback(view -> onVipServiceClick(view));

        dg.show();
    }

    /*
     * VIP点击回调
     * */
    private void onVipServiceClick(Object data) {
        new TongJiTracker().track(EventNames.eventName(EventKeys.MockExam.PAGE, "vip_web"));
        VipServiceActivity.start(this);
    }

    /**
     * 排名的变化统计
     *
     * @param userId        用户id
     * @param serverRanking 获取到的排名id
     */
    private int compareRanking(int userId, int serverRanking) {
        // A server rank of 0 means no rank yet and is treated as the lowest possible rank,
        // Integer.MAX_VALUE, which is also the default for stored ranks.
        if (serverRanking == 0) {
            serverRanking = Integer.MAX_VALUE;
        }
        int localeRanking = PthPreferences.getInt(this, "LOCAL_RANKING" + userId, Integer.MAX_VALUE);
        // When the server rank equals the stored one, the comparison uses the rank before it, so
        // the arrow from the last change stays on every reload; otherwise the new rank is stored
        // and the old one becomes LAST_RANKING.
        if (localeRanking == serverRanking) {
            localeRanking = PthPreferences.getInt(this, "LAST_RANKING" + userId, Integer.MAX_VALUE);
        } else {
            PthPreferences.putInt(MockExamMainActivity.this, "LOCAL_RANKING" + userId, serverRanking);
            PthPreferences.putInt(MockExamMainActivity.this, "LAST_RANKING" + userId, localeRanking);
        }
        // A smaller number is a better rank. Example: stored 5 and server 3 stores 3 and 5 and
        // returns 1; a later call with 3 reads LAST 5 and returns 1 again. A first call with rank
        // 7 compares against MAX_VALUE and also returns 1.
        if (localeRanking > serverRanking) {
            return 1;
        } else if (localeRanking == serverRanking) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Empties the list before each load so the callbacks rebuild it instead of adding to earlier
     * results, and cancels the presenter's outstanding requests.
     */
    private void resetData() {
        adapter.getPapers().clear();
        adapter.notifyDataSetChanged();
        presenter.cancelRequests();
    }

    @Override
    void loadData() {
        resetData();
        // Without a network the toast is shown and the refresh indicator stopped, and the loads
        // below are still issued.
        if (!NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            refreshLayout.finishRefresh();
        }
        // The two paper loads are independent; their callbacks place the current paper first and
        // the past papers after it.
        presenter.loadExamPaper(LoginManager.getInstance().getUserId());
        presenter.loadPaperList(LoginManager.getInstance().getUserId());
        refreshUserInfo();
    }

    /**
     * Called through EventBus on a LoginEvent so the header switches to the new user without
     * waiting for onResume.
     */
    @Subscribe
    public void onUserLogin(LoginEvent event) {
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // Name and avatar come straight from the login session, while rank, counts and VIP status
        // wait for the presenter callbacks.
        if (LoginManager.getInstance().isLogin()) {
            presenter.loadUserInfo(LoginManager.getInstance().getUserId());
            presenter.loadVipStatus(LoginManager.getInstance().getUserId());
            userNameView.setText(LoginManager.getInstance().getUserInfo().getUsername());
            Glide.with(this).load(UrlUtils.buildEncodedUrl(LoginManager.getInstance().getUserInfo().picUrl)).into(avatarView);
        } else {
            showDefaultUserInfo();
        }
    }

    @Override
    public void onVipStatus(boolean isSuccess, String message, MockVipServiceStatusBean vipStatus) {
        // A failed call leaves isVip and the VIP mark as they were.
        if (isSuccess) {
            isVip = vipStatus.isState();
            vipSignView.setVisibility(isVip ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onExamPaper(boolean isSuccess, String message, MockExamPaperBean bean) {
        showContent();
        if (isSuccess) {
            // The booked state is restored from the flag written when the user booked, and
            // processing marks this bean as the current paper that onSubscribe checks at index 0.
            bean.setAppointed(PthPreferences.getBoolean(this, "" + bean.getId() + LoginManager.getInstance().getUserId()));
            bean.setProcessing(true);
            adapter.getPapers().add(0, bean);
            adapter.notifyDataSetChanged();
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void onExamPapers(boolean isSuccess, String message, List<MockExamPaperBean> paperBeanList) {
        showContent();
        if (isSuccess) {
            // The list is reversed in place before appending, so past papers appear in the
            // opposite order to the response.
            Collections.reverse(paperBeanList);
            adapter.getPapers().addAll(paperBeanList);
            adapter.notifyDataSetChanged();
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void onUserInfo(boolean isSuccess, String message, MockUserInfo mockUserInfo) {
        showContent();
        if (isSuccess) {
            // Rank 0 means unranked and swaps in the no-rank text.
            if (mockUserInfo.getRank() == 0) {
                recentRatingView.setVisibility(View.GONE);
                recentRatingNoView.setVisibility(View.VISIBLE);
            } else {
                recentRatingNoView.setVisibility(View.GONE);
                recentRatingView.setVisibility(View.VISIBLE);
                recentRatingView.setText(String.valueOf(mockUserInfo.getRank()));
            }
            joinTimesView.setText(String.valueOf(mockUserInfo.getMockCount()));
            // One decimal with Locale.CHINA, so an average of 86.46 shows as 86.5; zero values are
            // replaced by -- below.
            averageScoreView
                    .setText(String.format(Locale.CHINA, "%1$.1f", mockUserInfo.getMockAvgScore()));
            onTopTimesView.setText(String.valueOf(mockUserInfo.getLeadCount()));

            if (mockUserInfo.getMockCount() == 0) {
                joinTimesView.setText("--");
            }
            if (mockUserInfo.getMockAvgScore() == 0) {
                averageScoreView.setText("--");
            }
            if (mockUserInfo.getLeadCount() == 0) {
                onTopTimesView.setText("--");
            }

            // compareRanking may run twice here; the second call returns the same sign because the
            // first already stored the new rank, so LOCAL matches it and LAST is compared. Rank 0
            // hides both arrows.
            if (compareRanking(LoginManager.getInstance().getUserId(), mockUserInfo.getRank()) > 0
                    && mockUserInfo.getRank() != 0) {
                gradeUpView.setVisibility(View.VISIBLE);
                gradeDownView.setVisibility(View.GONE);
            } else if (compareRanking(LoginManager.getInstance().getUserId(), mockUserInfo.getRank()) < 0
                    && mockUserInfo.getRank() != 0) {
                gradeDownView.setVisibility(View.VISIBLE);
                gradeUpView.setVisibility(View.GONE);
            } else {
                gradeUpView.setVisibility(View.GONE);
                gradeDownView.setVisibility(View.GONE);
            }
        } else {
            showDefaultUserInfo();
        }
    }

    @Override
    public void onSubscribe(boolean isSuccess, String message, MockSubscribeBean subscribeBean) {
        if (isSuccess) {
            // Success stores the subscribe value on the current paper at index 0 and reports the
            // booking statistic.
            if (adapter.getPapers().get(0) != null && adapter.getPapers().get(0).isProcessing()) {
                adapter.getPapers().get(0).setSubscribe(subscribeBean.getSubscribe());
                adapter.notifyDataSetChanged();
                PthStatReporter.INSTANCE.awardMockUv();
            }
        } else if (!adapter.getPapers().isEmpty() && adapter.getPapers().get(0) != null && adapter.getPapers().get(0).isProcessing()) {
            PthPreferences.putBoolean(this, "" + adapter.getPapers().get(0).getId() + LoginManager.getInstance().getUserId(), false);
            adapter.getPapers().get(0).setAppointed(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Guest view of the header: placeholder avatar, greeting text, no-rank text and -- for every
     * count; also used when the user info call fails.
     */
    private void showDefaultUserInfo() {
        avatarView.setImageResource(PthResources.Drawable2.nav_place_portrait);
        userNameView.setText(getString(PthResources.Strings.pth_greetings));
        recentRatingView.setVisibility(View.GONE);
        recentRatingNoView.setVisibility(View.VISIBLE);
        gradeUpView.setVisibility(View.GONE);
        gradeDownView.setVisibility(View.GONE);
        joinTimesView.setText("--");
        averageScoreView.setText("--");
        onTopTimesView.setText("--");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
