/*
 * Shows a 3-2-1 countdown before a speech test, then opens the test or practice screen. Each
 * onResume refreshes the third tip with PthUtils.getVadEosSeconds(). Unless the permission dialog
 * is on screen, it also asks for RECORD_AUDIO. A grant runs startCountdown. A refusal shows one of
 * two dialogs, which can finish the screen, hand off to PthUtils.startLaunchIntent, or ask again.
 * The countdown chains four AnimatorSets through their end callbacks, and the last one calls
 * openNextPage, which builds the next intent from the incoming extras according to IM_SOURCE. The
 * launched and destroyed flags stop that last step from opening a page after the screen is gone,
 * or more than once.
 */
package com.evdanix.app.pthcore.activity.immediatetest;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.evdanix.app.pthbase.base.BaseActivity;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.immediate.ImmediateActivity;
import com.evdanix.app.pthcore.activity.practise.PractiseActivity;
import com.evdanix.app.pthcore.utils.DialogUtils;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.statusbar.util.StatusBarUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class ImTestLoadingActivity extends BaseActivity {

    /**
     * Set just before the next page is started. Once it is true, openNextPage only finishes this
     * screen, so a countdown that ends a second time does not open another page.
     */
    private boolean launched = false;
    /**
     * Set in onDestroy so that openNextPage ignores an animation end that arrives after
     * destruction.
     */
    private boolean destroyed = false;
    TextView countdownText;
    TextView tipText;
    FrameLayout loadingLayout;
    /**
     * Holds the denial dialog shown last. onResume checks it so a return to the screen while the
     * dialog is up does not start another permission request behind it.
     */
    AlertDialog permissionDialog;
    Toolbar toolbar;

    @Override
    protected void initData() {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so the seconds value from PthUtils is read fresh. The text says
        // that after reading, a pause of that many seconds makes the page turn by itself.
        tipText.setText("3. 读完后停止" + PthUtils.getVadEosSeconds() + "s系统会自动翻页");
        // A null dialog means none has been shown yet. A dialog that is no longer showing means
        // the request runs again on this return, for example when the user comes back from
        // settings.
        if(permissionDialog == null || !permissionDialog.isShowing()) {
            requestRecordPermission();
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void initViews() {
        setContentView(PthResources.Layout.pth_activity_imtestloading);
        StatusBarUtils.setTranslucent(this, 0);
        StatusBarUtils.setLightMode(this);
        countdownText = (TextView) findViewById(PthResources.Id.tv_imtestloading);
        tipText = (TextView) findViewById(PthResources.Id.tv_imtestloading_tip3);
        loadingLayout = (FrameLayout) findViewById(PthResources.Id.sc_imtestloading);
        toolbar = (Toolbar)findViewById(PthResources.Id.pth_lodding_toobar);
    }


    @Override
    public void initListeners() {

    }

    @Override
    public void initEvents() {
        // The toolbar back arrow only closes this screen, and no next page is started.
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        finish();
    }

    @SuppressLint("CheckResult")
    private void requestRecordPermission() {
        // RxPermissions emits one Boolean for the single permission requested. The returned
        // subscription is not kept, which is why the CheckResult lint is suppressed.
        new RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            startCountdown();
                        } else {
                            // There are two denial cases. When PthUtils reports the permission
                            // still missing, the dialog offers settings. Otherwise it offers to
                            // run the request again. The negative button in either dialog finishes
                            // the screen.
                            if (!PthUtils.hasAllPermissions(ImTestLoadingActivity.this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                                permissionDialog = DialogUtils.showConfirmDialog(ImTestLoadingActivity.this, getString(PthResources.Strings.pth_go_setting_permissions, "录音"), "取消", "去设置", new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onNegativeClick() {
                                        finish();
                                    }

                                    @Override
                                    public void onPositiveClick() {
                                        // What this opens is decided inside PthUtils. When the
                                        // user comes back, onResume requests the permission again
                                        // if the dialog is not showing.
                                        PthUtils.startLaunchIntent(ImTestLoadingActivity.this);
                                    }

                                    @Override
                                    public void onNeutralClick() {

                                    }
                                });
                            } else  {
                                permissionDialog = DialogUtils.showConfirmDialog(ImTestLoadingActivity.this, "语音评测正常运行须使用录音权限", "返回", "重新授权", new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onNegativeClick() {
                                        finish();
                                    }

                                    @Override
                                    public void onPositiveClick() {
                                        // Retries by recursion: each tap makes a fresh request,
                                        // and another refusal replaces permissionDialog with a new
                                        // dialog.
                                        requestRecordPermission();
                                    }

                                    @Override
                                    public void onNeutralClick() {

                                    }
                                });
                            }
                        }
                    }
                });


    }

    public void openNextPage() {
        // Animation end callbacks can arrive after the activity is destroyed, and this early
        // return keeps them from starting another screen.
        if (destroyed) {
            return;
        }
        // A missing intent, or a page already launched, ends the screen without starting anything.
        if (getIntent() == null || launched) {
            finish();
            return;
        }
        Intent intent = new Intent();
        // A missing IM_SOURCE is treated as 1, which is the value ImmediateTestActivity sends.
        int imSource = getIntent().getIntExtra("IM_SOURCE", 1);
        // Source 7 goes to PractiseActivity and renames the three ISE_ID keys to examId, courseId
        // and lectureId. Any id that is absent arrives as 0.
        if (imSource == 7) {
            intent.putExtra("examId", getIntent().getLongExtra("ISE_ID_INTENT_KEY", 0));
            intent.putExtra("courseId", getIntent().getLongExtra("ISE_ID_INTENT_KEY_COURSEID", 0));
            intent.putExtra("lectureId", getIntent().getLongExtra("ISE_ID_INTENT_KEY_LECTUREID", 0));
            intent.setClass(this, PractiseActivity.class);

        } else {
            // All other sources go to ImmediateActivity with the source passed on. For example,
            // source 1 sends only title and practice type, source 3 adds the id, and sources 4 to
            // 6 add both the id and the serializable data.
            intent.putExtra("IM_SOURCE", imSource);
            if (imSource != 1) {
                intent.putExtra("ISE_ID_INTENT_KEY", getIntent().getLongExtra("ISE_ID_INTENT_KEY", 0));
            }

            if (imSource == 4 || imSource == 5 || imSource == 6) {
                intent.putExtra("ISE_DATA_INTENT_KEY", getIntent().getSerializableExtra("ISE_DATA_INTENT_KEY"));
            }
            intent.putExtra("TITLE_NAME_KEY", getIntent().getStringExtra("TITLE_NAME_KEY"));
            intent.putExtra("PRACTICE_TYPE_KEY", getIntent().getIntExtra("PRACTICE_TYPE_KEY", 0));

            intent.setClass(this, ImmediateActivity.class);
        }

        // Set before startActivity so that any later call finishes the screen instead of launching
        // again.
        launched = true;
        startActivity(intent);
        finish();
    }

    public void startCountdown() {

        // Each digit step scales loadingLayout from 1 to 2 to 0.8 over 1000 ms, so the layout
        // jumps from 0.8 back to 1 when the next step begins. Three digit steps plus the 500 ms
        // exit give about 3.5 s before openNextPage runs.
        final AnimatorSet animatorSet = new AnimatorSet();

        //第一步：数字3的缩放动画
        countdownText.setText("3");
        ObjectAnimator animation3X = ObjectAnimator.ofFloat(loadingLayout, "scaleX", new float[]{1f, 2f, 0.8f});
        ObjectAnimator animation3y = ObjectAnimator.ofFloat(loadingLayout, "scaleY", new float[]{1f, 2f, 0.8f});
        // Digits 3 and 2 accelerate, while digit 1 and the exit step decelerate.
        animation3X.setInterpolator(new AccelerateInterpolator());
        animation3X.setDuration(1000);
        animation3y.setInterpolator(new AccelerateInterpolator());
        animation3y.setDuration(1000);

        animatorSet.playTogether(animation3X, animation3y);
        animatorSet.start();


        // The listener is attached after start(). The end callback comes on a later animation
        // frame, so it is still received, and only the empty start callback is missed.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //第二步：数字2的缩放动画
                final AnimatorSet animatorSet = new AnimatorSet();
                countdownText.setText("2");
                ObjectAnimator animation2X = ObjectAnimator.ofFloat(loadingLayout, "scaleX", new float[]{1f, 2f, 0.8f});
                ObjectAnimator animation2y = ObjectAnimator.ofFloat(loadingLayout, "scaleY", new float[]{1f, 2f, 0.8f});
                animation2X.setInterpolator(new AccelerateInterpolator());
                animation2X.setDuration(1000);
                animation2y.setInterpolator(new AccelerateInterpolator());
                animation2y.setDuration(1000);
                animatorSet.playTogether(animation2X, animation2y);
                animatorSet.start();

                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //第三步：数字1的缩放动画
                        final AnimatorSet animatorSet = new AnimatorSet();
                        countdownText.setText("1");
                        ObjectAnimator animation1X = ObjectAnimator.ofFloat(loadingLayout, "scaleX", new float[]{1f, 2f, 0.8f});
                        ObjectAnimator animation1y = ObjectAnimator.ofFloat(loadingLayout, "scaleY", new float[]{1f, 2f, 0.8f});
                        animation1X.setInterpolator(new DecelerateInterpolator());
                        animation1X.setDuration(1000);
                        animation1y.setInterpolator(new DecelerateInterpolator());
                        animation1y.setDuration(1000);
                        animatorSet.playTogether(animation1X, animation1y);
                        animatorSet.start();

                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                //第四步：loading布局的缩放动画
                                final AnimatorSet animatorSet = new AnimatorSet();
                                // In the exit step, the layout grows from 1 to 15 times its size
                                // while it and the countdown text fade to fully transparent. All
                                // four animators run together for 500 ms.
                                ObjectAnimator animation4X = ObjectAnimator.ofFloat(loadingLayout, "scaleX", new float[]{1f, 15f});
                                ObjectAnimator animation4y = ObjectAnimator.ofFloat(loadingLayout, "scaleY", new float[]{1f, 15f});
                                animation4X.setInterpolator(new DecelerateInterpolator());
                                animation4X.setDuration(500);
                                animation4y.setInterpolator(new DecelerateInterpolator());
                                animation4y.setDuration(500);

                                //第五步：loading布局和数字的透明度动画
                                ObjectAnimator anima5Loading = ObjectAnimator.ofFloat(loadingLayout, "alpha",
                                        new float[]{1.0f, 0.0f});
                                ObjectAnimator anima5Countdown = ObjectAnimator.ofFloat(countdownText, "alpha", new float[]{1.0f, 0.0f});
                                anima5Loading.setInterpolator(new DecelerateInterpolator());
                                anima5Loading.setDuration(500);
                                anima5Countdown.setInterpolator(new DecelerateInterpolator());
                                anima5Countdown.setDuration(500);

                                animatorSet.playTogether(animation4X, animation4y, anima5Loading, anima5Countdown);
                                animatorSet.start();

                                animatorSet.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // This is the only exit from the chain. The destroyed and
                                        // launched flags in openNextPage decide whether a page
                                        // actually opens.
                                        openNextPage();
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
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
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
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
