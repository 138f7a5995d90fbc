/*
 * Shows the result of one exam-practice attempt, uploads its scaled score and offers ways to
 * continue. onCreate first finds the views, then reads the report from the intent extras into
 * them, so the report step must come after the views are found. Only the first group of the
 * report, and that group's first content, are used for the total, the upload and the redo-practice
 * launch. Audio in the report is stopped through the static PTHReportDetailsView.playingView when
 * the activity pauses, and the shared AudioPlayer singleton is released when it is destroyed.
 */
package com.evdanix.app.pthcore.activity.exampractice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.practice.PTHPracticeActivity;
import com.evdanix.app.pthcore.activity.vip.util.VipHelper;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;
import com.evdanix.app.pthcore.bean.onlineconfig.MdReportVip;
import com.evdanix.app.pthcore.consultation.GiftAdManager;
import com.evdanix.app.pthcore.db.ContentDao;
import com.evdanix.app.pthcore.event.EventKeys;
import com.evdanix.app.pthcore.event.EventNames;
import com.evdanix.app.pthcore.utils.AudioPlayer;
import com.evdanix.app.pthcore.utils.BannerJumpUtils;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.app.pthcore.view.PTHReportDetailsView;
import com.evdanix.v2tongji.TongJiTracker;
import com.jakewharton.rxbinding2.view.RxView;
import com.statusbar.util.StatusBarUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PTHExamPracticeReportActivity extends RxFragmentActivity {
    private PTHReportDetailsView reportDetailsView;
    /**
     * Deserialized from the intent extras; it must hold at least one group with at least one
     * content, or the get(0) calls in loadReportData throw.
     */
    private PTHTestServerBean reportData;
    private ImageView closeView;
    /**
     * Passed unchanged to PTHPracticeActivity when the user chooses to practise again.
     */
    private ArrayList<PTHTitle> practiceTitles;
    private long contentId;
    private String audioPath;
    private LinearLayout recommendVipLayout;
    private TextView recommendVipText;
    private ImageView recommendGiftView;
    /**
     * Set from the group's secondType and used as the event name for the report view and for the
     * redo click; it stays null when secondType is not 1, 2 or 3.
     */
    private String reportTag;
    private ImageView recommendVipImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(PthResources.Layout.activity_pthexam_practice_report);
        StatusBarUtils.setColor(this, 0);
        StatusBarUtils.setLightMode(this);
        // initViews must run before loadReportData, which writes into reportDetailsView and the
        // recommendation views.
        initViews();
        loadReportData();
        bindCloseButton();
    }

    private void bindCloseButton() {
        // throttleFirst lets only the first tap in each two-second window through, so a double tap
        // calls finish once.
        RxView.clicks(closeView).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                PTHExamPracticeReportActivity.this.finish();
            }
        });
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
        // playingView is static and shared, so the activity stops whatever report audio is playing
        // when it leaves the foreground and clears the reference.
        if (PTHReportDetailsView.playingView != null) {
            PTHReportDetailsView.playingView.stopPlaying();
            PTHReportDetailsView.playingView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is a process-wide singleton, so this releases it for every user, not just
        // this screen.
        AudioPlayer.getInstance().release();
    }

    private void initViews() {
        closeView = (ImageView) findViewById(PthResources.Id.pth_iv_practice_close);
        recommendVipLayout = findViewById(PthResources.Id.layout_recommend_vip);
        recommendVipText = findViewById(PthResources.Id.tv_recommend_vip);
        recommendVipImage = findViewById(PthResources.Id.iv_recommend_vip);
        reportDetailsView = findViewById(PthResources.Id.pth_practice_report_details);
        recommendGiftView = (ImageView) findViewById(PthResources.Id.iv_recommend_gift);
        // Gift taps are throttled to one per second.
        RxView.clicks(recommendGiftView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> onGiftClick(o));
    }

    private static void onGiftClick(Object o) throws Exception {
        BannerJumpUtils.jumpTo(8);
    }

    private void loadReportData() {
        // All four extras are read from the same bundle, so getExtras() must be non-null.
        reportData = (PTHTestServerBean) getIntent().getExtras().getSerializable("REPORT_DATA_KEY");
        practiceTitles = (ArrayList<PTHTitle>) getIntent().getExtras().getSerializable("PRACTICE_TITLE_LIST");
        contentId = getIntent().getExtras().getLong("CONTENT_ID_INTENT_KEY");
        audioPath = getIntent().getExtras().getString("AUDIO_PATH_INTENT_KEY");
        // The total depends on the practice type: 1 gives 10, 2 gives 20, 3 gives 30. Any other
        // type leaves 0, which makes the uploaded score 0 as well.
        double totalScores = 0;
        if (reportData.getGroups().get(0).getSecondType() == 1) {
            totalScores = 10.0;
            reportTag = "danyinjie_baogao";
            EventTracker.onEvent(this,reportTag);
        } else if (reportData.getGroups().get(0).getSecondType() == 2) {
            totalScores = 20.0;
            reportTag = "doubleyinjie_baogao";
            EventTracker.onEvent(this,reportTag);
        } else if (reportData.getGroups().get(0).getSecondType() == 3) {
            totalScores = 30.0;
            reportTag = "duanwen_baogao";
            EventTracker.onEvent(this,reportTag);
        }

        // The upload starts before the detail view is filled and does not wait for it.
        submitScore(reportData.getGroups().get(0).getContents().get(0), totalScores);

        // The listener reopens practice for the same content: the type comes from secondType, the
        // test step is off and the title comes from the first content.
        reportDetailsView.setData(reportData.getGroups().get(0), totalScores, audioPath, new PTHReportDetailsView.OnDetailsClickListener() {
            @Override
            public void onClick() {
                new TongJiTracker().track(EventNames.clickEventName(EventKeys.KeyC.key, reportTag + "_go_exercise"));
                Intent intent = new Intent(PTHExamPracticeReportActivity.this, PTHPracticeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("IM_SOURCE", 3);
                bundle.putLong("CONTENT_ID_INTENT_KEY", contentId);
                bundle.putInt("PRACTICE_TYPE_KEY", reportData.getGroups().get(0).getSecondType());
                bundle.putBoolean("PRACTICE_IS_SHOW_TEST", false);
                bundle.putSerializable("PRACTICE_KAO_DATA", practiceTitles);
                bundle.putString("TITLE_NAME_KEY", reportData.getGroups().get(0).getContents().get(0).getTitle());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        MdReportVip mdReportVip = MdReportVip.obtainFromOnlineConfig();
        // The VIP banner shows only when the user is not whitelisted, the online config exists and
        // it asks to be shown; otherwise it is hidden.
        if (!VipHelper.checkWhitelist() && mdReportVip != null && mdReportVip.isNeedShow()) {
            recommendVipLayout.setVisibility(View.VISIBLE);
            recommendVipText.setText(mdReportVip.getRemark() + "");
            RequestOptions requestOptions = new RequestOptions();
            // RESOURCE keeps the decoded image in Glide's disk cache rather than the downloaded
            // source bytes.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(this)
                    .load(mdReportVip.getImageUrl())
                    .apply(requestOptions)
                    .into(recommendVipImage);
            RxView.clicks(recommendVipLayout).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> onRecommendVipClick(o));
        } else {
            recommendVipLayout.setVisibility(View.GONE);
        }

        // There is no else branch, so without a type-eight ad the gift icon keeps the visibility
        // set in the layout.
        if (GiftAdManager.INSTANCE.hasTypeEightAd()) {
            recommendGiftView.setVisibility(View.VISIBLE);
        }
    }

    private void onRecommendVipClick(Object o) throws Exception {
      openVipPage();

    }

    private void openVipPage() {
        BannerJumpUtils.jumpToVip();
    }

    /**
     * 上传考试分数
     */
    private void submitScore(PTHTestServerBean.GroupBean.ContentBean contentBean, double totalScores) {

        // The content score is out of 5; scale it to the section's total
        double minScore = totalScores / 5.0;
        // For example, type 2 gives a total of 20, so minScore is 4, and a content score of 3.7
        // becomes 14.8.
        double contentScore = contentBean.getScore() * minScore;

        // ROUND_DOWN truncates toward zero at two decimals, so 14.876 becomes 14.87 and never
        // rounds up.
        double score = BigDecimal.valueOf(contentScore).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        // The group id comes from the local database by contentId. The request runs on the io
        // scheduler and its result arrives on the main thread. bindToLifecycle disposes it when
        // the activity is destroyed, so a late reply never reaches a dead screen.
        MandarinApi.getService().submitExerciseResult(new ContentDao().getContentAndTitles(this, contentId).getGroup_id(), contentId, UserUtils.getUserId(), score, contentBean.getTimeLen())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<String>(this) {
                    @Override
                    public void showError(int errorCode, String errorMsg, String code) {
                        // Failures only show a short toast. Success is ignored, and there is no
                        // retry.
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onSuccess(String baseModle) {

                    }
                });
    }
}
