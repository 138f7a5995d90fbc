/*
 * Shows an interstitial screen between exam parts. It animates the content in, counts the timer
 * down, then posts a sticky PTHEventMsg carrying ResultCodes.codeTwo and finishes. The stage
 * number from the intent picks the timer: 3 marks part two as done and reveals the part-three
 * timer and hint, while any other value keeps the layout's part-two state. initData must run after
 * initViews because it uses the views that findViews looks up. The close button, the countdown and
 * the end of the entry animation all share the finished flag, so the event is posted once and a
 * closed screen starts no countdown.
 */
package com.evdanix.app.pthcore.activity.exam;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.app.pthbase.base.BaseActivity;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.bean.PTHEventMsg;
import com.evdanix.app.pthcore.utils.ResultCodes;
import com.evdanix.app.pthcore.utils.ScreenUtils;
import com.evdanix.zhibo.utils.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.itemanim.core.ViewGroupAnimator;
import com.itemanim.core.sequence.StaggerSequence;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ExamStageActivity extends BaseActivity {

    /**
     * Defaults to 2 when the intent or the extra is missing; only the value 3 changes the layout
     * and the timer used.
     */
    int stageNum = 2;

    private ImageView closeView;

    private SimpleDraweeView stage2IconView;
    private TextView stage2TimeNumView;
    private TextView stage2TimeSView;
    private ImageView stage2DuiView;
    private TextView stage2HintView;

    private SimpleDraweeView stage3IconView;
    private TextView stage3TimeNumView;
    private TextView stage3TimeSView;
    private ImageView stage3DuiView;
    private TextView stage3HintView;
    private LinearLayout stage3HintLayout;

    private LinearLayout contentLayout;

    private Disposable countdownDisposable;

    /**
     * Set once by finishStage and never cleared; read by finishStage and by the entry animation's
     * end callback.
     */
    boolean finished = false;

    @Override
    public void initViews() {
        setContentView(PthResources.Layout.pth_activity_exam_stage);
        findViews();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            stageNum = intent.getIntExtra("EXAM_STAGE_NUM_INTENT_KEY", 2);
        }
        // Any value other than 3, such as 1 or 4, leaves the part-two layout as inflated.
        if (stageNum == 3) {
            stage2DuiView.setVisibility(View.VISIBLE);
            stage2TimeNumView.setVisibility(View.GONE);
            stage2TimeSView.setVisibility(View.GONE);
            stage2HintView.setTextColor(getResources().getColor(PthResources.ColorRes.pthcolor7));
            stage2IconView.setImageURI(ImageUtils.resourceUri(PthResources.Drawable2.jd_wc));
            stage2HintView.setText("第二部分测试已完成");

            stage3TimeNumView.setVisibility(View.VISIBLE);
            stage3TimeSView.setVisibility(View.VISIBLE);
            stage3IconView.setImageURI(ImageUtils.resourceUri(PthResources.Drawable2.exam_stage_num_bg));
            stage3HintLayout.setVisibility(View.VISIBLE);
        }

        startEnterAnimation();
    }


    @Override
    public void initEvents() {

    }

    private void startEnterAnimation() {
        // Scale runs from 0 to 1 over 1000 ms with deceleration, and the slide starts one screen
        // width to the left and takes 800 ms, so the slide ends 200 ms before the scale.
        Animator scaleXanim = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0f, 1f).setDuration(1000);
        scaleXanim.setInterpolator(new DecelerateInterpolator());

        Animator scaleYanim = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0f, 1f).setDuration(1000);
        scaleYanim.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator moveLanim = ObjectAnimator.ofFloat(contentLayout, "translationX", -ScreenUtils.getScreenWidth(this), 0).setDuration(800);

        // 入场动画结束后开始倒计时
        new ViewGroupAnimator.Builder(contentLayout)
                .withSequence(new StaggerSequence(1200, false, StaggerSequence.Direction.TOP_TO_BOTTOM))
                .withAnimation(scaleXanim, scaleYanim, moveLanim)
                .start()
                .addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // If the close view already ended the stage, no countdown starts, so no
                        // second event can follow.
                        if (finished) {
                            return;
                        }
                        if (stageNum == 3) {
                            startCountdown(stage3TimeNumView);
                        } else {
                            startCountdown(stage2TimeNumView);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initListeners() {

    }

    private void startCountdown(TextView view) {
        // The first pulse plays on whatever text the layout shows, before the first tick arrives.
        pulse(view);
        // interval(1, 1, SECONDS) emits 0 one second after subscribing, then 1 and 2 a second
        // apart. The text shows 2 minus the value, so 2, 1, 0, and the tick carrying 2 ends the
        // stage about three seconds in. The disposable is kept so finishStage can stop further
        // ticks.
        countdownDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()) // 被观察者执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 观察者执行在主线程
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        view.setText(String.valueOf(2 - aLong));
                        pulse(view);
                        if (aLong == 2) {
                            finishStage();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void finishStage() {
        // A second call returns here, for example a close tap while the activity is already
        // finishing, so the sticky event is posted and finish is called once.
        if (finished) {
            return;
        }
        // Still null when the stage is closed before the entry animation ends, because the
        // countdown has not started yet.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        finished = true;
        PTHEventMsg eventMsg = new PTHEventMsg();
        eventMsg.eventCode= ResultCodes.codeTwo;
        // sticky: the runner reads it with getStickyEvent once it is back on screen
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(eventMsg);
        finish();
    }

    public void findViews() {
        stage2IconView = (SimpleDraweeView) findViewById(PthResources.Id.exam_stage_2_icon_sdv);
        stage2TimeNumView = (TextView) findViewById(PthResources.Id.exam_stage_2_time_num_tv);
        stage2TimeSView = (TextView) findViewById(PthResources.Id.exam_stage_2_time_s_tv);
        stage2DuiView = (ImageView) findViewById(PthResources.Id.exam_stage_2_dui_iv);
        stage2HintView = (TextView) findViewById(PthResources.Id.exam_stage_2_hint_tv);

        stage3IconView = (SimpleDraweeView) findViewById(PthResources.Id.exam_stage_3_icon_sdv);
        stage3TimeNumView = (TextView) findViewById(PthResources.Id.exam_stage_3_time_num_tv);
        stage3TimeSView = (TextView) findViewById(PthResources.Id.exam_stage_3_time_s_tv);
        stage3DuiView = (ImageView) findViewById(PthResources.Id.exam_stage_3_dui_iv);
        stage3HintView = (TextView) findViewById(PthResources.Id.exam_stage_3_hint_tv);
        stage3HintLayout = (LinearLayout) findViewById(PthResources.Id.exam_stage_3_hint_ll);

        contentLayout = (LinearLayout) findViewById(PthResources.Id.exam_stage_content_ll);

        closeView = (ImageView) findViewById(PthResources.Id.exam_stage_close_iv);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishStage();
            }
        });
    }

    /**
     * Left empty so the back key does nothing; the screen closes only through the close view or
     * the countdown, and both post the event.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Each animator plays three 500 ms passes, the first run plus two repeats that reverse
     * direction. Alpha therefore goes 0 to 1, 1 to 0, then 0 to 1 over 1.5 s, and the number ends
     * fully visible.
     */
    public void pulse(TextView view) {
        AccelerateInterpolator interpolator = new AccelerateInterpolator();

        ObjectAnimator scaleXanim = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1f).setDuration(500);
        scaleXanim.setInterpolator(interpolator);
        scaleXanim.setRepeatMode(ValueAnimator.REVERSE);
        scaleXanim.setRepeatCount(2);

        ObjectAnimator scaleYanim = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1f).setDuration(500);
        scaleYanim.setInterpolator(interpolator);
        scaleYanim.setRepeatMode(ValueAnimator.REVERSE);
        scaleYanim.setRepeatCount(2);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(500);
        alphaAnim.setInterpolator(interpolator);
        alphaAnim.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnim.setRepeatCount(2);

        scaleXanim.start();
        scaleYanim.start();
        alphaAnim.start();
    }
}
