/*
 * Shows a 1–10 rating screen that sends the chosen score to the server and then offers a follow-up
 * dialog. A tap on the submit view checks the network, any pending work and the selection, then
 * turns the checked radio button into a score through scoreByButtonId. It opens the
 * share-or-feedback dialog, first fetching the share texts if none are cached, and at the same
 * time submits the score through ScoreSubmitter when a user id was passed in. The flags submitted
 * and submitting and the field shareState are set by async callbacks and stop repeated taps from
 * starting duplicate work. An EventBus event can close the screen from elsewhere.
 */
package com.evdanix.nps_sdk.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.evdanix.library.share.ShareUtils;
import com.evdanix.library.utils.AppUtils;
import com.evdanix.library.utils.DensityUtils;
import com.evdanix.library.utils.NetworkUtils;
import com.evdanix.library.utils.PrefsUtils;
import com.evdanix.library.utils.StringUtils;
import com.evdanix.nps_sdk.R;
import com.evdanix.nps_sdk.api.ApiClient;
import com.evdanix.nps_sdk.api.ResultCallback;
import com.evdanix.nps_sdk.bean.BaseModle;
import com.evdanix.nps_sdk.bean.CloseNpsGiveMarkActivityEvent;
import com.evdanix.nps_sdk.bean.NpsShareDoc;
import com.evdanix.nps_sdk.dialog.NpsAlertDialog;
import com.evdanix.nps_sdk.submit.ApiUrlManager;
import com.evdanix.nps_sdk.submit.ScoreSubmitter;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NpsGiveMarkActivity extends Activity {
    RadioGroup radioGroup;
    TextView submitView;

    /**
     * submitted blocks further submits once the server has accepted a score; submitting is true
     * only while a submitScore request is outstanding.
     */
    boolean submitted = false;
    boolean submitting = false;
    /**
     * These are the fetch states held in shareState; only stateLoading is checked, to refuse taps
     * while a fetch is running.
     */
    final int stateIdle = 0; // 空闲状态，未获取到
    final int stateLoading = -1; // 正在获取
    final int stateSuccess = -2; // 获取成功
    final int stateFailure = -3; // 获取失败
    int shareState = stateIdle;

    /**
     * Stays null until fetchShareDoc succeeds; after a successful fetch the texts are cached, so
     * later taps skip the network call.
     */
    private NpsShareDoc shareDoc = null; // 可能不能获取的到;
    /**
     * Read from the "userId" extra; with the default -1 no score is submitted, but the dialog and
     * the local lastMarkScore save still happen.
     */
    int userId = -1;

    /**
     * Listed from highest to lowest score; the index order decides the value each button maps to
     * in onCreate.
     */
    int[] scoreButtonIds = new int[]{
            R.id.nps_give_mark_is_mark_score_rb10,
            R.id.nps_give_mark_is_mark_score_rb9,
            R.id.nps_give_mark_is_mark_score_rb8,
            R.id.nps_give_mark_is_mark_score_rb7,
            R.id.nps_give_mark_is_mark_score_rb6,
            R.id.nps_give_mark_is_mark_score_rb5,
            R.id.nps_give_mark_is_mark_score_rb4,
            R.id.nps_give_mark_is_mark_score_rb3,
            R.id.nps_give_mark_is_mark_score_rb2,
            R.id.nps_give_mark_is_mark_score_rb1
    };
    /**
     * Maps a radio button view id to its score and is filled in onCreate.
     */
    SparseArray<Integer> scoreByButtonId = new SparseArray<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        userId = getIntent().getIntExtra("userId", -1);
        for (int idx = 0; idx < scoreButtonIds.length; idx++) {
            // The score is the array length minus the index, so rb10 at index 0 gets 10 - 0 = 10,
            // rb7 at index 3 gets 10 - 3 = 7 and rb1 at index 9 gets 1.
            scoreByButtonId.put(scoreButtonIds[idx], Math.abs(scoreButtonIds.length - idx));
        }
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so closeThis only receives events while
        // this activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.nps_activity_give_a_mark_layout);
        TextView shareTv = findViewById(R.id.nps_give_mark_is_share_tv);
        shareTv.setText(StringUtils.join(getString(R.string.nps_give_mark_activity_title_prefix),
                AppUtils.getAppName(getApplicationContext()),
                getString(R.string.nps_give_mark_activity_title_suffix)));

        RadioButton rb10 = (RadioButton) findViewById(R.id.nps_give_mark_is_mark_score_rb10);
        RadioButton rb7 = (RadioButton) findViewById(R.id.nps_give_mark_is_mark_score_rb7);
        RadioButton rb1 = (RadioButton) findViewById(R.id.nps_give_mark_is_mark_score_rb1);
        String rb10Text = rb10.getText().toString();
        String rb7Text = rb7.getText().toString();
        String rb1Text = rb1.getText().toString();
        //更新分值显示
        ForegroundColorSpan subSpan = new ForegroundColorSpan(getResources().getColor(R.color.nps_mark_score_sub));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.toPx(getApplicationContext(), 13f));

        SpannableString spannableStr = new SpannableString(rb10Text);
        spannableStr.setSpan(subSpan, 6, rb10Text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(sizeSpan, 6, rb10Text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        rb10.setText(spannableStr);

        SpannableString spannableStr7 = new SpannableString(rb7Text);
        spannableStr7.setSpan(subSpan, 6, rb7Text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStr7.setSpan(sizeSpan, 6, rb7Text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        rb7.setText(spannableStr7);

        SpannableString spannableStr1 = new SpannableString(rb1Text);
        spannableStr1.setSpan(subSpan, 6, rb1Text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStr1.setSpan(sizeSpan, 6, rb1Text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        rb1.setText(spannableStr1);

        // The back arrow only closes the screen; a request already in flight is not cancelled.
        findViewById(R.id.nps_give_a_mark_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        radioGroup = (RadioGroup) findViewById(R.id.nps_give_mark_is_mark_score_rg);
        submitView = (TextView) findViewById(R.id.nps_give_a_mark_submit_tv);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a successful submission, further taps do nothing and show no message.
                if (submitted) {
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), getString(R.string.nps_no_net), Toast.LENGTH_SHORT).show();
                    return;
                }

                // A tap is also refused while the share texts are loading, because the pending
                // fetch will open the dialog itself.
                if (submitting || shareState == stateLoading) {
                    Toast.makeText(getApplicationContext(), getString(R.string.nps_submiting), Toast.LENGTH_SHORT).show();
                    return;
                }

                int checkId = radioGroup.getCheckedRadioButtonId();
                // getCheckedRadioButtonId returns -1 when nothing in the group is checked.
                if (checkId == -1) {
                    Toast.makeText(getApplicationContext(), getString(R.string.nps_mark_score_no_select), Toast.LENGTH_SHORT).show();
                    return;
                }

                final Integer score = scoreByButtonId.get(checkId);
                // Scores 7 to 10 lead to the share prompt and 1 to 6 to the feedback prompt; for
                // example, 7 gives true and 6 gives false.
                final boolean isHighScore = (score >= 7);

                // With cached texts the dialog opens at once; otherwise it opens from the fetch
                // callback, or not at all if no texts come back.
                if (null != shareDoc) {
                    showShareDialog(NpsGiveMarkActivity.this, isHighScore, shareDoc);
                } else {
                    fetchShareDoc(new ResultCallback() {
                        @Override
                        public void onResult(Object data) {
                            if (shareDoc != null) {
                                showShareDialog(NpsGiveMarkActivity.this, isHighScore, shareDoc);
                            } else { //不能获取分享数据，不显示分享弹窗
                                // Environment values 1 and 2 are the same ones ApiUrlManager uses
                                // to pick non-default hosts; only in those cases is the failure
                                // shown to the user as well as logged.
                                int environment = PrefsUtils.getInt(getApplicationContext(), "environment", 0);
                                if (environment == 2 || environment == 1) { //debug模式，打印错误
                                    Toast.makeText(getApplicationContext(), "获取分享文案失败，我咋分享啊,快去后台配置吧", Toast.LENGTH_SHORT).show();
                                }
                                Log.e(NpsGiveMarkActivity.class.getSimpleName(), "获取分享文案失败，我咋分享啊");
                            }
                        }
                    });
                }

                // The submission runs alongside the dialog, not after it, and submitting stays
                // true until one of the two callbacks clears it.
                if (userId >= 0) {
                    submitting = true;
                    ScoreSubmitter.getInstance().submitScore(getApplicationContext(), score, userId, new ScoreSubmitter.SubmitCallback() {
                        @Override
                        public void onSuccess() {
                            submitted = true;
                            submitting = false;
                            if (null == submitView) {
                                return;
                            }
                            submitView.setText(getString(R.string.nps_submited));
                        }

                        @Override
                        public void onFailure2() {
                            submitting = false;
                        }
                    });
                }
                // Saved on every tap that reaches this point, whatever the submission result and
                // even when userId is negative.
                PrefsUtils.putInt(getApplicationContext(), "lastMarkScore", score);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it the event bus would keep a
        // reference to the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Loads the share texts for this app's appType and reports back through callback, passing the
     * doc on success or null on failure. A response whose body is missing or whose state is not 0
     * is sent into onFailure directly, so both error paths set stateFailure and leave shareDoc as
     * it was.
     */
    private void fetchShareDoc(final ResultCallback callback) {
        shareState = stateLoading;
        ApiClient.getShareApi(getApplication()).findNpsShareList(ScoreSubmitter.getInstance().getAppType(getApplicationContext())).enqueue(new Callback<BaseModle<NpsShareDoc>>() {
            @Override
            public void onResponse(Call<BaseModle<NpsShareDoc>> call, Response<BaseModle<NpsShareDoc>> response) {
                if (null == response || null == response.body() || response.body().getState() != 0) {
                    onFailure(null, new Throwable("null == response || null == response.body() || response.body().getState() != 0"));
                    return;
                }

                shareState = stateSuccess;
                // This can be null if the body has no resInfo; the click handler's null check then
                // treats it like a failure, even though shareState is stateSuccess.
                shareDoc = response.body().getResInfo();

                if (callback != null) {
                    callback.onResult(shareDoc);
                }
            }

            @Override
            public void onFailure(Call<BaseModle<NpsShareDoc>> call, Throwable t) {
                shareState = stateFailure;
                if (callback != null) {
                    callback.onResult(null);
                }
                Log.e(NpsGiveMarkActivity.class.getSimpleName(), "onCreate findNpsShareList Failure t = " + Log.getStackTraceString(t));
            }
        });
    }

    /**
     * Returns without showing anything if the activity is finishing or, on API 17 and later where
     * isDestroyed exists, already destroyed, because showing a dialog on such an activity would
     * fail. share chooses both the dialog title taken from doc and what confirming does.
     */
    private void showShareDialog(final Activity activity, final boolean share, final NpsShareDoc doc) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return;
            }
        }
        NpsAlertDialog alertDialog = new NpsAlertDialog(activity, doc.getPopAlertTitle(share), "", "",
                new NpsAlertDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming after a high score logs an analytics event and opens the
                        // share panel, and the screen stays open; confirming after a low score
                        // sends the feedback broadcast and closes the screen.
                        if (share) {
                            MobclickAgent.onEvent(getApplication(), "nps_share");
                            ShareUtils.share(activity.getApplicationContext(), doc.getTxTitle(), doc.getTxContent(), doc.getTxLink(), doc.getTxUrl(), new ShareContentCustomizeCallback() {
                                @Override
                                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                    // Weibo gets its own link and text in place of the shared
                                    // defaults.
                                    if (platform.getName().equals(SinaWeibo.NAME)) {
                                        paramsToShare.setUrl(doc.getWeiboLink());
                                        paramsToShare.setText(doc.getWeiboContent());
                                    }
                                }
                            });
                        } else {
                            ApiUrlManager.getInstance().sendFeedbackBroadcast(getApplicationContext(), "nps_feedback");
                            finish();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }
        );
        alertDialog.show();
    }

    /**
     * Lets other code close this screen by posting a CloseNpsGiveMarkActivityEvent on the default
     * EventBus.
     */
    @Subscribe
    public void closeThis(CloseNpsGiveMarkActivityEvent event) {
        finish();
    }
}
