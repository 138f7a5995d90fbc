/*
 * Runs the test screen as the view half of ImmediateContract. It finds its widgets, sets up a card
 * pager and forwards user actions (mic tap, retry, no-network bar, back) to the presenter. The
 * presenter drives the screen back through the contract methods for cards, page, timer, mic level,
 * progress text and state icons. The presenter is created before super.onCreate, paused on pause,
 * on stop and before the exit prompt, released on destroy, and handed the bundle to save and
 * restore its state. A sticky EventBus message received between onStart and onStop advances the
 * stage, and a one-time guide overlay highlights the mic button after the first layout.
 */
package com.evdanix.app.pthcore.activity.immediate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdanix.app.pthbase.base.BaseActivity;
import com.evdanix.app.pthbase.base.BundleListener;
import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.adapter.ImmediatePagerAdapter;
import com.evdanix.app.pthcore.bean.CardContent;
import com.evdanix.app.pthcore.bean.PTHEventMsg;
import com.evdanix.app.pthcore.utils.ResultCodes;
import com.evdanix.app.pthcore.view.ConfirmDialog;
import com.evdanix.app.pthcore.view.ImmediateCardView;
import com.evdanix.app.pthcore.view.PractiseCardViewPager;
import com.evdanix.app.pthcore.view.guide.GuideBuilder;
import com.evdanix.app.pthcore.view.guide.GuideOptions;
import com.evdanix.app.pthcore.view.guide.GuideView;
import com.evdanix.library.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import com.statusbar.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Test screen, the view side of ImmediateContract. The presenter is not assigned here directly; it
 * hands itself back through setPresenter, which sets the field.
 */
public class ImmediateActivity extends BaseActivity implements View.OnClickListener, BundleListener, ImmediateContract.ImmediateView {
    private static String TAG = "ImmediateActivity";
    LinearLayout llAll;
    TextView tvTestTime;
    TextView tvTestPro;
    ImageView ivTestMic;
    ImageView ivTestMicLeft;
    ImageView ivTestMicRight;
    ImageView ivTestLoading;
    PractiseCardViewPager vpImmediate;
    TextView barTitle;
    ConstraintLayout layoutNoNetBar;
    ImageView ivTestRetry;
    ImageView ivTestState;
    FrameLayout flTestState;
    LinearLayout actionBarBack;

    /**
     * setCards replaces this whole adapter, and setCurrentPage checks positions against whichever
     * adapter is current.
     */
    private ImmediatePagerAdapter pagerAdapter;

    /**
     * Stays null until the presenter calls setPresenter; every forwarding method assumes it is
     * set, which onCreate arranges before any view setup.
     */
    private ImmediateContract.ImmediatePresenter presenter;

    /**
     * Built lazily by startLoading and kept, so later loading states restart the same set instead
     * of loading the resource again.
     */
    AnimationSet loadingAnimation;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setBundleListener(this);
        // Must run before super.onCreate: initViews calls initPager, which calls presenter.reload(),
        // so the presenter has to be set by then.
        if(presenter == null) {
            // the presenter registers itself with this view
            new ImmediatePracticePresenter(this);
        }
        super.onCreate(savedInstanceState);
        Log.e(getClass().getSimpleName() + " Log", "onCreate");
        // Keeps the display from sleeping while this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(getClass().getSimpleName() + " Log", "onStart");
        // Registering delivers to nextStage any sticky PTHEventMsg posted while the screen was
        // stopped; the unregister in onStop balances it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The test pauses as soon as the activity loses the foreground, and onStop pauses it
        // again.
        presenter.pauseTest();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the four views wired in initViews reach here, and any other
        // id is ignored.
        if (v.getId() == R.id.iv_test_mic) {
            startTest();
        } else if (v.getId() == R.id.iv_test_retry) {
            retryTest();
        } else if (v.getId() == R.id.layout_no_net_bar) {
            openSettings();
        } else if (v.getId() == R.id.action_bar_back) {
            onBackClick();
        }
    }

    public void initPager() {
        // The adapter must exist before reload because setCurrentPage reads its count; setCards
        // later swaps in a fresh adapter.
        pagerAdapter = new ImmediatePagerAdapter(this);
        vpImmediate.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby cards are not
        // rebuilt as the test moves on.
        vpImmediate.setOffscreenPageLimit(3);
        vpImmediate.setNoScroll(true);
        presenter.reload();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(getClass().getSimpleName() + " Log", "onStop");
        // While unregistered, no stage event arrives; a sticky event posted in the meantime is
        // delivered again on the next onStart.
        EventBus.getDefault().unregister(this);
        presenter.pauseTest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(getClass().getSimpleName() + " Log", "onDestroy");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before the presenter has set itself.
        if(presenter != null) {
            presenter.release();
        }
    }
    @Override
    public void initViews() {
        setContentView(R.layout.pth_activity_immediate);
        StatusBarUtils.setStatusBarColor(this, 0);
        StatusBarUtils.setLightMode(this);
        llAll = (LinearLayout) findViewById(R.id.ll_all);
        tvTestTime = (TextView) findViewById(R.id.tv_test_time);
        tvTestPro = (TextView) findViewById(R.id.tv_test_pro);
        ivTestMic = (ImageView) findViewById(R.id.iv_test_mic);
        ivTestMicLeft = (ImageView) findViewById(R.id.iv_test_mic_left);
        ivTestMicRight = (ImageView) findViewById(R.id.iv_test_mic_right);
        ivTestLoading = (ImageView) findViewById(R.id.iv_test_loading);
        vpImmediate = (PractiseCardViewPager) findViewById(R.id.vp_immediate);
        barTitle = (TextView) findViewById(R.id.bar_title);
        layoutNoNetBar = (ConstraintLayout) findViewById(R.id.layout_no_net_bar);
        ivTestRetry = (ImageView) findViewById(R.id.iv_test_retry);
        ivTestState = (ImageView) findViewById(R.id.iv_test_state);
        flTestState = (FrameLayout) findViewById(R.id.fl_test_state);
        actionBarBack = (LinearLayout) findViewById(R.id.action_bar_back);

        // The mic starts the test, retry restarts it, the no-net bar opens system settings and
        // back asks whether to exit.
        ivTestMic.setOnClickListener(this);
        ivTestRetry.setOnClickListener(this);
        layoutNoNetBar.setOnClickListener(this);
        actionBarBack.setOnClickListener(this);

        // Runs last, after vpImmediate has been found, because it sets the pager's adapter and
        // triggers presenter.reload().
        initPager();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void setPresenter(ImmediateContract.ImmediatePresenter with) {
        presenter = with;
    }

    public void startTest() {
        presenter.startTest();
    }

    @Override
    public void onBackPressed() {
        // A non-null guideView means the guide overlay is up, so back closes it instead of
        // prompting to exit; onDismiss clears the field.
        if(guideView != null) {
            guideView.dismiss();
        } else {
            showExitDialog();
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void setMicLevel(int level) {
        // Maps the level onto three image steps: 0 or below clears both sides, and 1-10, 11-20 and
        // 21-30 pick steps 1 to 3, so a level of 15 shows the step-2 images. Levels above 30 match
        // no branch and leave the current images in place.
        if(level <= 0) {
            ivTestMicLeft.setImageResource(0);
            ivTestMicRight.setImageResource(0);
        } else if(level <= 10) {
            ivTestMicLeft.setImageResource(R.drawable.imtest_mic1left);
            ivTestMicRight.setImageResource(R.drawable.imtest_mic1right);
        } else if(level <= 20) {
            ivTestMicLeft.setImageResource(R.drawable.imtest_mic2left);
            ivTestMicRight.setImageResource(R.drawable.imtest_mic2right);
        } else if(level <= 30) {
            ivTestMicLeft.setImageResource(R.drawable.imtest_mic3left);
            ivTestMicRight.setImageResource(R.drawable.imtest_mic3right);
        }
    }

    @Override
    public void setTitle(String title) {
        barTitle.setText(title);
    }

    @Override
    public void setCards(List<CardContent> contents) {
        // A null list keeps the current pages, while an empty list installs an adapter with no
        // cards.
        if (contents == null) {
            return;
        }
        List<ImmediateCardView> views = new ArrayList<>();
        for (CardContent content : contents) {
            ImmediateCardView view = new ImmediateCardView(this);
            view.setCardContent(content);
            views.add(view);
        }
        // A fresh adapter on each call drops every earlier card instead of merging, so the list
        // passed in is the whole deck.
        pagerAdapter = new ImmediatePagerAdapter(this);
        vpImmediate.setAdapter(pagerAdapter);
        pagerAdapter.setCards(views);
    }

    @Override
    public void setCurrentPage(int position) {
        // Out-of-range positions are ignored: with three cards, position 3 or -1 does nothing. An
        // accepted move is animated.
        if (position >= 0 && position < pagerAdapter.getCount()) {
            vpImmediate.setCurrentItem(position, true);
        }
    }

    @Override
    public void setTestTime(int time) {
        tvTestTime.setText(String.valueOf(time));
    }
    @Override
    public void showNoNetBar() {
        layoutNoNetBar.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the progress text's space, so the layout does not shift
        // while the bar shows.
        tvTestPro.setVisibility(View.INVISIBLE);
    }
    /**
     * Not part of the view contract; retryTest calls it to undo showNoNetBar.
     */
    public void hideNoNetBar() {
        layoutNoNetBar.setVisibility(View.GONE);
        tvTestPro.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetryIcon() {
        Animation showAnim = AnimationUtils.loadAnimation(this, R.anim.imtest_state_show);
        ivTestRetry.startAnimation(showAnim);
        ivTestRetry.setVisibility(View.VISIBLE);
    }

    public void hideRetryIcon() {
        Animation hideAnim = AnimationUtils.loadAnimation(this, R.anim.imtest_state_hide);
        ivTestRetry.startAnimation(hideAnim);
        ivTestRetry.setVisibility(View.GONE);
    }

    public void startLoading() {
        if(loadingAnimation == null) {
            loadingAnimation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.imtest_mic_londing);
            loadingAnimation.setDuration(10000000);
            // With infinite RESTART repeats and a linear interpolator, the loop runs at a steady
            // rate with no easing at each restart, until stopLoading.
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            loadingAnimation.setRepeatMode(Animation.RESTART);
            loadingAnimation.setInterpolator(new LinearInterpolator());
        }
        ivTestLoading.setVisibility(View.VISIBLE);
        ivTestLoading.startAnimation(loadingAnimation);
    }

    public void stopLoading() {
        // The null check lets this run even if startLoading never did; cancel ends the infinite
        // repeat, and clearAnimation detaches it before the view is hidden.
        if(loadingAnimation != null) {
            loadingAnimation.cancel();
        }
        ivTestLoading.clearAnimation();
        ivTestLoading.setVisibility(View.GONE);
    }

    @Override
    public void showPleaseWait() {
        // Differs from showSubmitState only in the drawable; both start the spinner, which
        // hideStateIcon stops.
        flTestState.setVisibility(View.VISIBLE);
        Animation showAnim = AnimationUtils.loadAnimation(this, R.anim.imtest_state_show);
        flTestState.startAnimation(showAnim);
        ivTestState.setImageResource(R.drawable.imtest_state_please_wait);
        startLoading();
    }

    @Override
    public void showSubmitState() {
        flTestState.setVisibility(View.VISIBLE);
        Animation showAnim = AnimationUtils.loadAnimation(this, R.anim.imtest_state_show);
        flTestState.startAnimation(showAnim);
        ivTestState.setImageResource(R.drawable.imtest_state_submit);
        startLoading();
    }

    @Override
    public void hideStateIcon() {
        Animation hideAnim = AnimationUtils.loadAnimation(this, R.anim.imtest_state_hide);
        flTestState.startAnimation(hideAnim);
        flTestState.setVisibility(View.GONE);
        stopLoading();
    }

    @Override
    public void hideMicIcons() {
        ivTestMicLeft.setVisibility(View.GONE);
        ivTestMicRight.setVisibility(View.GONE);
    }

    @Override
    public void showMicIcons() {
        ivTestMicLeft.setVisibility(View.VISIBLE);
        ivTestMicRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void setGuideCallback(final GuideDismissCallback callback) {
        // Defers the guide to the first global layout, so ivTestMic has its final position and
        // size when it is highlighted.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16, and older releases have only
                // removeGlobalOnLayoutListener. The listener is removed first, so the guide shows
                // once even when layout runs again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                showGuide(callback);
            }
        });
    }

    @Override
    public void setProgressText(String proressText) {
        tvTestPro.setText(proressText);
    }

    /**
     * Non-null only while the guide is shown; onBackPressed relies on this.
     */
    GuideView guideView;
    private void showGuide(final GuideDismissCallback callback) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(ivTestMic)
                .setMaskAlpha(150)
                .setHighlightShape(2)
                .setClickThrough(false);
        builder.setListener(new GuideBuilder.GuideListener() {
            @Override
            public void onDismiss() {
                // The contract callback fires before the field is cleared, so the presenter learns
                // of the dismissal first.
                callback.onGuideDismissed();
                guideView = null;
            }

            @Override
            public void onStepShown() {
            }
        });
        GuideOptions options = new GuideOptions();
        options.setLayoutRes(R.layout.pth_guide_test_page);
        options.setPosition(2);
        options.setGravity(32);
        // The negative offset moves the step's layout up by 8dp, converted to pixels for this
        // screen's density.
        options.setOffsetY(-DensityUtils.dp2px(this, 8.0f));
        builder.addStep(options);
        guideView = builder.build();
        guideView.show(this);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void nextStage(PTHEventMsg msg) {
        // Reads the sticky copy, which it can then remove. Only codeTwo advances the stage, and
        // removing the event stops it from firing again on the next register in onStart. Events
        // with other codes stay sticky.
        PTHEventMsg eventMsg = EventBus.getDefault().getStickyEvent(PTHEventMsg.class);
        if (eventMsg != null && eventMsg.eventCode == ResultCodes.codeTwo) {
            presenter.advanceStage();
            EventBus.getDefault().removeStickyEvent(eventMsg);
        }
    }

    public void retryTest() {
        // Hides the retry icon and the no-network bar before asking the presenter to retry.
        hideRetryIcon();
        hideNoNetBar();
        presenter.retryTest();
    }

    public void openSettings() {
        startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
    }

    public void onBackClick() {
        showExitDialog();
    }

    public void showExitDialog() {
        EventTracker.onEvent(getActivityContext(),"exit");
        // The test is paused before the prompt; the "continue" button only dismisses and logs, and
        // never calls the presenter.
        presenter.pauseTest();
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("还没有测完哦~");
        dialog.setPositiveButton("确定退出", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                dialog.dismiss();
                EventTracker.onEvent(getActivityContext(),"exitTest");
                // Finishing leads to onStop and onDestroy, which pause the test again and release
                // the presenter.
                finish();
            }
        });
        dialog.setNegativeButton("继续测试", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                dialog.dismiss();
                EventTracker.onEvent(getActivityContext(),"goonTest");
            }
        });
        dialog.show();
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        // Only a non-null bundle, from a recreated activity, is handed on.
        if(savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into the same bundle, which comes back through
        // onRestoreState.
        presenter.saveState(outState);
    }
}
