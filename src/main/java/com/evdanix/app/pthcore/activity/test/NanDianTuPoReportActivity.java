/*
 * Shows the result of one difficult-point test. initData reads a PTHTestServerBean, a content id
 * and an audio path from the launching Intent. It multiplies the first content's score by 20,
 * uploads that value, and uses it to fill the star image, the verdict text and the detail view.
 * reportData and contentId are set in initData and read later by the click handlers that open
 * practice or retry the test. A VIP banner and a gift image appear only when the online config and
 * the ad manager allow them, and onPause and onDestroy stop and release shared audio playback.
 */
package com.evdanix.app.pthcore.activity.test;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.pthcore.activity.practice.PTHPracticeActivity;
import com.evdanix.app.pthcore.activity.vip.util.VipHelper;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;
import com.evdanix.app.pthcore.bean.onlineconfig.MdReportVip;
import com.evdanix.app.pthcore.consultation.GiftAdManager;
import com.evdanix.app.pthcore.db.ContentDao;
import com.evdanix.app.pthcore.utils.AudioPlayer;
import com.evdanix.app.pthcore.utils.BannerJumpUtils;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.app.pthcore.view.ConfirmDialog;
import com.evdanix.app.pthcore.view.PTHReportDetailsView;
import com.f.a.b_2;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class NanDianTuPoReportActivity extends RxFragmentActivity {

    private Context context;
    private ImageView closeView;

    private ImageView reportStar;
    private TextView explainText;
    private TextView stateText;
    private PTHReportDetailsView detailsView;

    private ImageView recommendGiftImage;
    private ImageView recommendVipImage;
    private TextView recommendVipText;
    private LinearLayout recommendVipLayout;


    /**
     * Report taken from the launching Intent; only its first group and that group's first content
     * are ever read here.
     */
    private PTHTestServerBean reportData;
    private String audioPath;
    /**
     * Falls back to 0 when the Intent has no CONTENT_ID_INTENT_KEY; used for the upload, the
     * practice screen and the retry test.
     */
    private long contentId;
    /**
     * Scaled score, the raw first-content score times 20, against which every threshold below is
     * checked.
     */
    private double score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.pth_activity_nan_dian_tu_po_report);
        b_2.a(this, 0);
        b_2.b(this);
        // Order matters: initData writes into views that initViews looks up, and the click
        // handlers read fields that initData sets.
        initViews();
        initData();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
        // playingView is a static holder for the detail view that is playing. Stopping it and then
        // nulling it ends playback while this screen is paused and drops the static reference.
        if (PTHReportDetailsView.playingView != null) {
            PTHReportDetailsView.playingView.stopPlaying();
            PTHReportDetailsView.playingView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared AudioPlayer singleton once this screen is destroyed.
        AudioPlayer.getInstance().release();
    }

    private void initViews() {
        closeView = this.findViewById(R.id.pth_iv_nandian_close);
        reportStar = this.findViewById(R.id.pth_iv_nandian_report_star);
        explainText = this.findViewById(R.id.pth_tv_nandian_report_explain);
        stateText = this.findViewById(R.id.pth_tv_nandian_report_state);
        detailsView = this.findViewById(R.id.pth_nandian_report_details);
        recommendVipLayout = findViewById(R.id.layout_recommend_vip);
        recommendVipText = findViewById(R.id.tv_recommend_vip);
        recommendVipImage = findViewById(R.id.iv_recommend_vip);
        recommendGiftImage = findViewById(R.id.iv_recommend_gift);
        // throttleFirst passes the first click and drops any more within one second, so a double
        // tap opens the target only once.
        RxView.clicks(recommendGiftImage)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(this::onGiftClick);
    }

    private void onGiftClick(Object o) throws Exception {
        // Jump type 8; the image is made visible only when GiftAdManager.hasTypeEightAd() returns
        // true.
        BannerJumpUtils.jumpTo(8);
    }

    private void initData() {
        reportData = (PTHTestServerBean) getIntent().getSerializableExtra("REPORT_DATA_KEY");
        contentId = getIntent().getLongExtra("CONTENT_ID_INTENT_KEY", 0);
        audioPath = getIntent().getStringExtra("AUDIO_PATH_INTENT_KEY");
        // With no report there is nothing to show, so a toast appears and the screen closes; the
        // return stops the rest of setup, which reads reportData.
        if (null == reportData) {
            ToastUtils.showShort("程序异常,请稍候再试");
            finish();
            return;
        }
        // A null or empty audio path becomes an empty string before it reaches the details view.
        if (TextUtils.isEmpty(audioPath)) {
            audioPath = "";
        }
        // Requires at least one group that holds at least one content. For example, a raw score of
        // 4.5 becomes 90.
        score = reportData.getGroups().get(0).getContents().get(0).getScore() * 20;
        // The scaled score, not the raw one, is submitted, and the response is ignored.
        uploadScore(score);
        // A scaled score of 87 or more offers the rating prompt; showRatingDialog's stored flag
        // limits it to a single appearance.
        if (score >= 87) {
            showRatingDialog();
        }
        // Bounds are checked from the bottom up, so each branch covers the range from the previous
        // bound up to its own. For example, 90 fails <60, <70, <80 and <87 and lands in the <92
        // branch.
        if (score < 60) {
            explainText.setText("此关未过,继续努力fighting干吧!");
        } else if (score < 70) {
            explainText.setText("轻轻越过,还不错哦");
        } else if (score < 80) {
            explainText.setText("轻轻越过,还不错哦");
        } else if (score < 87) {
            explainText.setText("轻轻越过,还不错哦");
        } else if (score < 92) {
            explainText.setText("大步跨过,非常棒");
        } else if (score < 97) {
            explainText.setText("大步跨过,非常棒");
        } else if (score < 100) {
            explainText.setText("此关拦不住你,请收下我的膝盖");
        }
        // The star drawable is chosen from the scaled score, not the raw one.
        reportStar.setImageDrawable(getResources().getDrawable(DifficultReportStars.calculateStarResId(score)));

        // The listener opens practice for this same content, with its second type and title taken
        // from the first group.
        detailsView.setData(reportData.getGroups().get(0), 100, audioPath, new PTHReportDetailsView.OnDetailsClickListener() {
            @Override
            public void onClick() {
                Intent intents = new Intent(context, PTHPracticeActivity.class);
                Bundle bundle = new Bundle();
                // Source 2 matches the retry intent in bindClickListeners; practice opens without
                // its test option and with null exam data.
                bundle.putInt("IM_SOURCE", 2);
                bundle.putLong("CONTENT_ID_INTENT_KEY", contentId);
                bundle.putInt("PRACTICE_TYPE_KEY", reportData.getGroups().get(0).getSecondType());
                bundle.putBoolean("PRACTICE_IS_SHOW_TEST", false);
                bundle.putSerializable("PRACTICE_KAO_DATA", null);
                bundle.putString("TITLE_NAME_KEY", reportData.getGroups().get(0).getContents().get(0).getTitle());
                intents.putExtras(bundle);
                startActivity(intents);
            }
        });

        // VIP
        MdReportVip vip = MdReportVip.obtainFromOnlineConfig();
        // The banner shows only for users who are not whitelisted and when the online config
        // exists and asks for it; otherwise the layout is hidden.
        if (!VipHelper.checkWhitelist() && vip != null && vip.isNeedShow()) {
            recommendVipLayout.setVisibility(View.VISIBLE);
            recommendVipText.setText(vip.getRemark() + "");
            RequestOptions options = new RequestOptions();
            // RESOURCE stores only the decoded, transformed image on disk, not the original
            // download.
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(this)
                    .load(vip.getImageUrl())
                    .apply(options)
                    .into(recommendVipImage);
            // The click subscription exists only while the banner is visible, throttled to one
            // click per second.
            RxView.clicks(recommendVipLayout)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(this::onVipClick);
        } else {
            recommendVipLayout.setVisibility(View.GONE);
        }
        // There is no else branch, so without a type-eight ad the gift image keeps the visibility
        // the layout gives it.
        if (GiftAdManager.INSTANCE.hasTypeEightAd()) {
            recommendGiftImage.setVisibility(View.VISIBLE);
        }
    }

    private void onVipClick(Object o) throws Exception {
        jumpToVip();
    }

    private void jumpToVip() {
        BannerJumpUtils.jumpToVip();
    }

    private void showRatingDialog() {
        // The flag defaults to true and is cleared before the dialog is shown, so the prompt
        // appears at most once even if the user cancels.
        boolean isShow = PreferenceUtils.getBoolean(context, "is_show_haoping", true);
        if (isShow) {
            PreferenceUtils.putBoolean(context, "is_show_haoping", false);
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setTitleText(context.getResources().getString(R.string.pth_haoping_title));
            dialog.setMessage(context.getResources().getString(R.string.pth_haoping_messate));
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton("确认", di -> {
                try {
                    // Opens the store page for this package through the market scheme; the catch
                    // covers devices where no app handles that Intent.
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            dialog.show();
        }
    }

    private void uploadScore(double score) {
        ContentDao mdDao = new ContentDao();
        // Takes the content's group id from the local database, then posts group id, content id,
        // user id and score. bindToLifecycle ties the request to this activity; the call runs on
        // the io scheduler and delivers on the main thread.
        MandarinApi.getService().submitPointResult(mdDao.getContentAndTitles(context, contentId).getGroup_id(), contentId, UserUtils.getUserId(), score)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<String>(context) {
                    @Override
                    public void onSuccess(String bean) {

                    }
                });
    }

    private void bindClickListeners() {
        // Close and retry clicks are each throttled to one per two seconds.
        RxView.clicks(closeView)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        finish();
                    }
                });
        RxView.clicks(stateText)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // Restarts the same test through the loading screen with the same content
                        // id, title and source 2, then closes this report so it does not stay on
                        // the back stack.
                        Intent intent = new Intent(context, ImTestLoadingActivity.class);
                        intent.putExtra("ISE_ID_INTENT_KEY", contentId);
                        intent.putExtra("IM_SOURCE", 2);
                        intent.putExtra("TITLE_NAME_KEY", reportData.getGroups().get(0).getContents().get(0).getTitle());
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
