/*
 * Shows the signed-in user's mock exam report and a player for the top ten recordings. loadData,
 * called at the end of initListener, asks the presenter for the result. onResult fills score,
 * duration, rank, defeat rate and level, and builds the analysis list from the JSON in the result;
 * onAudioList splits ten recordings into two pager cards. An AudioProgressEvent selects a
 * recording, fills the bottom sheet and starts or stops it through the presenter, which answers
 * through onProgress and showLoading; both post a PlayStateEvent tagged with resultType. initView
 * must run first, since it creates presenter and bottomBehavior.
 */
package com.evdanix.app.pthcore.activity.mock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.activity.mock.callback.contract.ResultCallbacks;
import com.evdanix.app.pthcore.activity.mock.callback.presenter.MockPlayerPresenter;
import com.evdanix.app.pthcore.adapter.MockResultAnalyseAdapter;
import com.evdanix.app.pthcore.bean.MockExamTitlesBean;
import com.evdanix.app.pthcore.bean.MockResultBean;
import com.evdanix.app.pthcore.utils.ShareHelper;
import com.evdanix.app.pthcore.utils.ShareImageUtils;
import com.evdanix.app.pthcore.utils.UrlUtils;
import com.evdanix.app.pthcore.view.BottomLayoutBehavior;
import de.hdodenhof.circleimageview.CircleImageView;
import com.evdanix.app.pthcore.view.PTHFireworkDialogFragment;
import com.evdanix.app.pthcore.view.ViewPager4WrapContent;
import duia.com.ssx.utils.NetworkUtils;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import duia.duiaapp.login.core.helper.LoginManager;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MockExamResultActivity extends BaseActivity implements ResultCallbacks.ResultCallback {

  /**
   * View references, all looked up with findViewById in initView and null before it runs.
   */
  TextView titleView;
  ImageView backButton;
  ImageView shareButton;
  ConstraintLayout myGradeLayout;
  TextView userNameView;
  TextView durationView;
  TextView rankingView;
  TextView gradeView;
  TextView beatenView;
  TextView myLevelView;
  RecyclerView analyseList;
  TextView top3OrderView;
  CircleImageView top3Avatar;
  TextView top3NameView;
  TextView top3GradeView;
  TextView top3LevelView;
  ImageView top3PlayButton;
  ImageView top10Image;

  /**
   * Pager for the top-ten cards; onAudioList appends two CardFragments to cardFragments for every
   * list of exactly ten recordings.
   */
  private ViewPager4WrapContent cardViewPager;
  private CardTransformer cardTransformer;
  private CardViewPagerAdapter cardAdapter;
  private List<CardFragment> cardFragments = new ArrayList<>();

  CoordinatorLayout rootLayout;
  ConstraintLayout bottomSheet;
  NestedScrollView scrollContent;
  SeekBar progressBar;
  TextView top3LabelView;

  /**
   * Fetches the report and plays, seeks and stops recordings, answering through the ResultCallback
   * methods of this activity.
   */
  private MockPlayerPresenter presenter;

  /**
   * Behavior taken from the bottom sheet's layout params; it is given the selected recording's
   * order and the scroll content's screen y position.
   */
  BottomLayoutBehavior bottomBehavior;

  /**
   * URL of the recording last picked by an AudioProgressEvent, replayed by the play button and by
   * seeking.
   */
  private String audioUrl;
  /**
   * Whether playback was last requested; hideLoading flips it, and onEvent and a user seek set it.
   */
  private boolean audioPlaying;
  /**
   * Card number (1 or 2) from the last AudioProgressEvent, 0 before any; it is echoed in every
   * PlayStateEvent this screen posts.
   */
  private int resultType;

  private int examId;
  private MockResultAnalyseAdapter analyseAdapter;
  /**
   * Kept from a successful onResult so shareResult can draw them on the share image.
   */
  private float score;
  private float defeatRate;
  private boolean highScore = false;

  @Override int getLayoutId() {
    return R.layout.pth_activity_mock_exam_result;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so onEvent receives AudioProgressEvents while
    // the activity exists.
    EventBusHelper.register(this);
  }

  @Override void initView() {
    setupStatusBarView();

    // Falls back to 0 when the extra is missing; it is the exam id sent with loadMockResult.
    examId = getIntent().getIntExtra("MOCK_EXAM_ID", 0);

    highScore = getIntent().getBooleanExtra("PRF_MOCK_HIGH_SCORE", false);

    titleView = (TextView) findViewById(R.id.tv_mock_result_title);
    backButton = (ImageView) findViewById(R.id.iv_mock_result_back);
    myGradeLayout = (ConstraintLayout) findViewById(R.id.cl_mock_result_my_grade);
    userNameView = (TextView) findViewById(R.id.tv_mock_result_user_name);
    durationView = (TextView) findViewById(R.id.tv_mock_result_duration);
    rankingView = (TextView) findViewById(R.id.tv_mock_result_ranking);
    gradeView = (TextView) findViewById(R.id.tv_mock_result_grade);
    beatenView = (TextView) findViewById(R.id.tv_mock_result_beaten);
    myLevelView = (TextView) findViewById(R.id.tv_mock_result_my_level);
    analyseList = (RecyclerView) findViewById(R.id.rv_mock_analyse);
    top3OrderView = (TextView) findViewById(R.id.tv_mock_result_top3_order);
    top3Avatar = (CircleImageView) findViewById(R.id.civ_mock_result_top3_avatar);
    top3NameView = (TextView) findViewById(R.id.tv_mock_result_top3_name);
    top3GradeView = (TextView) findViewById(R.id.tv_mock_result_top3_grade);
    top3LevelView = (TextView) findViewById(R.id.tv_mock_result_top3_level);
    top3PlayButton = (ImageView) findViewById(R.id.iv_mock_result_top3_play);
    shareButton = (ImageView) findViewById(R.id.iv_mock_result_share);
    rootLayout = (CoordinatorLayout) findViewById(R.id.cl_mock_result_root);
    bottomSheet = (ConstraintLayout) findViewById(R.id.cl_bottom_sheet);
    scrollContent = (NestedScrollView) findViewById(R.id.nsv_mock_scroll_content);
    progressBar = (SeekBar) findViewById(R.id.pb_bottom_progress);
    top10Image = (ImageView) findViewById(R.id.image_top10);
    top3LabelView = (TextView) findViewById(R.id.tv_mock_result_top3_label);

    cardViewPager = (ViewPager4WrapContent) findViewById(R.id.vp_card);
    // A stored state of 0 hides the top-ten image and 1 shows it; any other value leaves the
    // visibility set by the layout.
    SharedPreferences mockSharedPreferences = getSharedPreferences("MockExamConfig", Context.MODE_PRIVATE);
    int state = mockSharedPreferences.getInt("state", 0);
    if (state == 0) {
      top10Image.setVisibility(View.GONE);
    } else if (state == 1) {
      top10Image.setVisibility(View.VISIBLE);
    }
    analyseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    presenter = new MockPlayerPresenter(this, this);
    // The cast throws ClassCastException unless the bottom sheet sits in a CoordinatorLayout whose
    // behavior is a BottomLayoutBehavior.
    bottomBehavior = (BottomLayoutBehavior) ((CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams()).getBehavior();
    // The seek bar works on 0 to 100: onProgress values are shown as they are and user drags go to
    // seekPlayback on the same scale.
    progressBar.setMax(100);
  }

  /**
   * Runs on the main thread when a recording is picked: it shows that recording in the bottom
   * sheet, remembers its URL and play state, and starts or stops it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(AudioProgressEvent audioProgressEvent) {
    resultType = audioProgressEvent.getProgress();

    // The behavior gets the raw order, without the five added for the second card.
    bottomBehavior.setScrollFactor(audioProgressEvent.getAudio().getOrder());

    if (resultType == 1) {
      top3OrderView.setText(MockFormatter.twoDigits(audioProgressEvent.getAudio().getOrder()));
    }
    // The second card's orders are shifted by five, so order 3 on card 2 is shown as twoDigits(8).
    if (resultType == 2) {
      top3OrderView.setText(MockFormatter.twoDigits(audioProgressEvent.getAudio().getOrder() + 5));
    }
    top3NameView.setText(audioProgressEvent.getAudio().getUserName());
    RequestOptions options = new RequestOptions().placeholder(R.drawable.bg_fresco_avatar_default);
    Glide.with(this).load(UrlUtils.buildEncodedUrl(audioProgressEvent.getAudio().getPicUrl())).apply(options).into(top3Avatar);
    // The score is truncated for the level label, so 87.6 is looked up as 87.
    top3LevelView.setText(MockFormatter.getLevelLabel((int) audioProgressEvent.getAudio().getScore()));
    // %1$.0f rounds half up to a whole number, so 87.6 is shown as 88分.
    top3GradeView.setText(String.format(Locale.CHINA, "%1$.0f分", audioProgressEvent.getAudio().getScore()));
    audioPlaying = audioProgressEvent.isPlaying();
    audioUrl = audioProgressEvent.getAudio().getAudioUrl();

    if (audioProgressEvent.isPlaying()) {
      presenter.playAudio(audioProgressEvent.getAudio().getAudioUrl());
    } else {
      presenter.finishPlayback();
    }
  }

  @Override void initListener() {
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });

    titleView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
      }
    });
    // The play button toggles playback through hideLoading: it stops when audioPlaying is true and
    // otherwise plays audioUrl.
    top3PlayButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        hideLoading();
      }
    });
    progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek; setProgress calls from onProgress also fire this listener
        // and must not loop back into seeking.
        if (fromUser) {
          seekBar.setProgress(progress);
          top3PlayButton.setImageResource(R.drawable.ic_mock_result_pause_audio);
          // A stopped recording is started first so the seek lands in audio that is playing.
          if (!audioPlaying) {
            audioPlaying = true;
            presenter.playAudio(audioUrl);
          }
          presenter.seekPlayback(progress);
        }
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });

    // throttleFirst passes the first click and drops further clicks in the following three
    // seconds, so a burst of taps shares once.
    com.jakewharton.rxbinding2.view.RxView.clicks(shareButton).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
      @Override public void accept(Object o) throws Exception {
        shareResult();
      }
    });

    loadData();
  }

  /**
   * Does nothing until onResult has built analyseAdapter, because the part scores come from it; a
   * captured image path goes to ShareHelper.shareToMoments, and every capture and share outcome is
   * ignored.
   */
  private void shareResult() {
    if (analyseAdapter == null) {
      return;
    }
    // Passes the adapter's part, essay and total scores, the stored score, and the defeat rate
    // cast to int, so 73.9 becomes 73.
    ShareImageUtils.shareScoreLayout6(MockExamResultActivity.this, new ShareImageUtils.ShareCallback() {
      @Override public void onSuccess(String shotPath) {
        ShareHelper.shareToMoments(MockExamResultActivity.this, shotPath, new PlatformActionListener() {
          @Override public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
          }

          @Override public void onError(Platform platform, int i, Throwable throwable) {
          }

          @Override public void onCancel(Platform platform, int i) {
          }
        });
      }

      @Override public void onFailure() {

      }
    }, analyseAdapter.getPart1Score(), analyseAdapter.getPart2Score(), analyseAdapter.getEssayScore(), analyseAdapter.getTotalScore(), score, (int) defeatRate);
  }

  @Override void loadData() {
    // With no network only a toast is shown; the request below is still sent.
    if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
      Toast.makeText(MockExamResultActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
    }
    presenter.loadMockResult(LoginManager.getInstance().getUserId(), examId);
    titleView.setText("模考报告");
    userNameView.setText(String.format(Locale.CHINA, "Hi,%1$s", LoginManager.getInstance().getUserInfo().getUsername()));
    myGradeLayout.setVisibility(View.VISIBLE);
  }

  /**
   * showContent runs before the success check so the loading state ends even on failure; a failed
   * result leaves the report views unchanged and message is not shown.
   */
  @Override public void onResult(boolean success, String message, MockResultBean resultBean) {
    showContent();
    if (success) {
      score = resultBean.getScore();
      defeatRate = resultBean.getDefeat();

      // Two decimal places in the default locale, so 87.456 is shown as 87.46.
      gradeView.setText(String.format("%.2f", resultBean.getScore()));
      // The percent sign is passed as an argument instead of escaped; a defeat of 62.4 is shown as
      // 62%.
      beatenView.setText(String.format(Locale.CHINA, "打败了全国%1$.0f%2$s的考生", resultBean.getDefeat(), "%"));
      durationView.setText(String.format(Locale.CHINA, "用时: %1$s", MockFormatter.formatMinutesSeconds(resultBean.getTimeLong())));
      rankingView.setText(String.format(Locale.CHINA, "排名: %1$d", resultBean.getRank()));
      myLevelView.setText(MockFormatter.getLevelLabelMultiline((int) resultBean.getScore()));

      if (highScore) {
        PTHFireworkDialogFragment pthFireworkDialogFragment = new PTHFireworkDialogFragment();
        // showAllowingStateLoss lets the dialog be committed even after the activity state has
        // been saved.
        pthFireworkDialogFragment.showAllowingStateLoss(getSupportFragmentManager(), "Firework");
      }

      // The result field holds a JSON string, parsed here into the title bean the analysis adapter
      // is built from.
      Gson gson = new GsonBuilder().create();
      Type type = new TypeToken<MockExamTitlesBean>() {
      }.getType();

      MockExamTitlesBean titlesBean = gson.fromJson(resultBean.getResult(), type);

      analyseAdapter = new MockResultAnalyseAdapter(this, titlesBean);
      analyseList.setAdapter(analyseAdapter);
      // The scroll content's current y position on screen becomes the bottom behavior's scroll
      // offset.
      int[] position = new int[2];
      scrollContent.getLocationOnScreen(position);
      bottomBehavior.setScrollOffset(position[1]);
    }
  }



  /**
   * Only a list of exactly ten recordings shows the cards; null or any other size hides the label
   * and pager.
   */
  @Override public void onAudioList(List<MockResultBean.UserAudio> userAudios) {
    showContent();
    if (userAudios != null && userAudios.size() == 10) {
      top3LabelView.setVisibility(View.VISIBLE);
      cardViewPager.setVisibility(View.VISIBLE);

      // The top ten recordings are shown as two cards of five
      List<MockResultBean.UserAudio> part1 = new ArrayList<>();
      List<MockResultBean.UserAudio> part2 = new ArrayList<>();
      part1.add(userAudios.get(0));
      part1.add(userAudios.get(1));
      part1.add(userAudios.get(2));
      part1.add(userAudios.get(3));
      part1.add(userAudios.get(4));

      part2.add(userAudios.get(5));
      part2.add(userAudios.get(6));
      part2.add(userAudios.get(7));
      part2.add(userAudios.get(8));
      part2.add(userAudios.get(9));

      // Card numbers 1 and 2 are the values onEvent tests resultType against.
      cardFragments.add(CardFragment.newInstance(part1, 1));
      cardFragments.add(CardFragment.newInstance(part2, 2));

      cardAdapter =
          new CardViewPagerAdapter(getSupportFragmentManager(), cardFragments);
      cardViewPager.setAdapter(cardAdapter);
      cardTransformer = new CardTransformer();
      cardViewPager.setPageTransformer(true, cardTransformer);
      // A limit equal to the card count keeps every card's fragment alive while paging.
      cardViewPager.setOffscreenPageLimit(cardFragments.size());
    }else {
      top3LabelView.setVisibility(View.GONE);
      cardViewPager.setVisibility(View.GONE);
    }

  }

  /**
   * Shows presenter progress on the seek bar, switches to the pause icon and posts a playing
   * PlayStateEvent for the current card.
   */
  @Override public void onProgress(int progress) {
    if (null != progressBar) {
      progressBar.setProgress(progress);
    }
    top3PlayButton.setImageResource(R.drawable.ic_mock_result_pause_audio);
    EventBusHelper.post(new PlayStateEvent(true, resultType, progress));
  }

  /**
   * Shows the play icon and posts a stopped PlayStateEvent with progress -1.
   */
  @Override public void showLoading() {
    top3PlayButton.setImageResource(R.drawable.ic_mock_result_play_audio);
    EventBusHelper.post(new PlayStateEvent(false, resultType, -1));
  }

  @Override public void hideLoading() {

    if (audioPlaying) {
      audioPlaying = false;
      presenter.finishPlayback();
    } else {
      audioPlaying = true;
      presenter.playAudio(audioUrl);
    }
  }

  /**
   * Pauses playback, then unregisters from the event bus that onCreate registered with.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.pausePlayback();
    EventBusHelper.unregister(this);
  }

  /**
   * Stops playback whenever the activity is no longer visible.
   */
  @Override protected void onStop() {
    super.onStop();
    presenter.finishPlayback();
  }
}
