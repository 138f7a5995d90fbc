/*
 * Shows the sample answers for a mock exam and a player for the top ten recordings. loadData,
 * called at the end of initListener, asks the presenter for simple titles and user recordings by
 * examId. onTitles routes each title list by type into the analysis adapter, and onAudioList
 * splits exactly ten recordings into two pager cards. An AudioProgressEvent selects a recording,
 * fills the bottom sheet and starts or stops it; the presenter answers through onProgress and
 * hideLoading, which post a PlayStateEvent tagged with resultType. presenter is created at the
 * start of initView, before any of this can run.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.activity.mock.callback.contract.ExamCallbacks;
import com.evdanix.app.pthcore.activity.mock.callback.presenter.MockResultPresenter;
import com.evdanix.app.pthcore.adapter.MockAppreciateResultAdapter;
import com.evdanix.app.pthcore.bean.ExamSimpleTitle;
import com.evdanix.app.pthcore.bean.MockResultBean;
import com.evdanix.app.pthcore.utils.UrlUtils;
import com.evdanix.app.pthcore.view.BottomLayoutBehavior;
import de.hdodenhof.circleimageview.CircleImageView;
import com.evdanix.app.pthcore.view.ViewPager4WrapContent;
import duia.com.ssx.utils.NetworkUtils;
import com.evdanix.tool_core.helper.EventBusHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MockExamSampleActivity extends BaseActivity implements ExamCallbacks.ExamCallback {

  TextView titleView;
  ImageView backButton;
  ConstraintLayout myGradeLayout;
  TextView top3OrderView;
  CircleImageView top3Avatar;
  TextView top3NameView;
  TextView top3GradeView;
  TextView top3LevelView;
  ImageView top3PlayButton;
  ImageView top10Image;
  TextView top3LabelView;
  private ViewPager4WrapContent cardViewPager;
  private CardTransformer cardTransformer;
  private CardViewPagerAdapter cardAdapter;
  private List<CardFragment> cardFragments = new ArrayList<>();

  RecyclerView analyseList;
  private MockAppreciateResultAdapter adapter;

  CoordinatorLayout rootLayout;
  ConstraintLayout bottomSheet;
  NestedScrollView scrollContent;
  SeekBar progressBar;

  /**
   * Loads titles and recordings and plays, seeks and stops audio, answering through the
   * ExamCallback methods of this activity.
   */
  MockResultPresenter presenter;

  private BottomLayoutBehavior bottomBehavior;
  /**
   * URL, requested play state and card number (1 or 2) of the recording last picked by an
   * AudioProgressEvent.
   */
  private String audioUrl;
  private boolean audioPlaying;
  private int resultType;

  private int examId;

  @Override int getLayoutId() {
    return R.layout.pth_activity_mock_exam_sample;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so AudioProgressEvents reach onEvent while
    // the activity exists.
    EventBusHelper.register(this);
  }

  @Override void initView() {
    setupStatusBarView();
    presenter = new MockResultPresenter(this, this);
    // Falls back to 0 when the extra is missing; both requests in loadData use it.
    examId = getIntent().getIntExtra("MOCK_EXAM_ID", 0);
    titleView = (TextView) findViewById(R.id.tv_mock_result_title);
    backButton = (ImageView) findViewById(R.id.iv_mock_result_back);
    myGradeLayout = (ConstraintLayout) findViewById(R.id.cl_mock_result_my_grade);
    top3OrderView = (TextView) findViewById(R.id.tv_mock_result_top3_order);
    top3Avatar = (CircleImageView) findViewById(R.id.civ_mock_result_top3_avatar);
    top3NameView = (TextView) findViewById(R.id.tv_mock_result_top3_name);
    top3GradeView = (TextView) findViewById(R.id.tv_mock_result_top3_grade);
    top3LevelView = (TextView) findViewById(R.id.tv_mock_result_top3_level);
    top3PlayButton = (ImageView) findViewById(R.id.iv_mock_result_top3_play);
    analyseList = (RecyclerView) findViewById(R.id.rv_mock_analyse);
    rootLayout = (CoordinatorLayout) findViewById(R.id.cl_mock_sample_root);
    bottomSheet = (ConstraintLayout) findViewById(R.id.cl_bottom_sheet);
    scrollContent = (NestedScrollView) findViewById(R.id.nsv_mock_scroll_content);
    top10Image = (ImageView) findViewById(R.id.image_top10);
    progressBar = (SeekBar) findViewById(R.id.pb_bottom_progress);
    top3LabelView = (TextView) findViewById(R.id.tv_mock_result_top3_label);
    cardViewPager = (ViewPager4WrapContent) findViewById(R.id.vp_card);
    // A stored state of 0 hides the top-ten image and 1 shows it; other values keep the layout's
    // visibility.
    SharedPreferences mockSharedPreferences = getSharedPreferences("MockExamConfig", Context.MODE_PRIVATE);
    int state = mockSharedPreferences.getInt("state", 0);
    if (state == 0) {
      top10Image.setVisibility(View.GONE);
    } else if (state == 1) {
      top10Image.setVisibility(View.VISIBLE);
    }
    analyseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    // The adapter is attached empty; onTitles fills its first, second and essay sections as each
    // list arrives.
    adapter = new MockAppreciateResultAdapter(this);
    analyseList.setAdapter(adapter);
    // The cast throws ClassCastException unless the bottom sheet sits in a CoordinatorLayout whose
    // behavior is a BottomLayoutBehavior.
    bottomBehavior = (BottomLayoutBehavior) ((CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams()).getBehavior();

    // Seek bar range 0 to 100, the scale used for both onProgress and seekPlayback.
    progressBar.setMax(100);
  }

  /**
   * Runs on the main thread when a recording is picked; it shows the recording in the bottom
   * sheet, remembers its URL and play state, and plays or stops it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(AudioProgressEvent audioProgressEvent) {
    resultType = audioProgressEvent.getProgress();
    // Gets the raw order, without the five added for the second card.
    bottomBehavior.setScrollFactor(audioProgressEvent.getAudio().getOrder());
    if (resultType == 1) {
      top3OrderView.setText(MockFormatter.twoDigits(audioProgressEvent.getAudio().getOrder()));
    }
    // The second card's orders are shifted by five, so order 2 on card 2 is shown as twoDigits(7).
    if (resultType == 2) {
      top3OrderView.setText(MockFormatter.twoDigits(audioProgressEvent.getAudio().getOrder() + 5));
    }
    top3NameView.setText(audioProgressEvent.getAudio().getUserName());
    RequestOptions options = new RequestOptions().placeholder(R.drawable.bg_fresco_avatar_default);
    Glide.with(this).load(UrlUtils.buildEncodedUrl(audioProgressEvent.getAudio().getPicUrl())).apply(options).into(top3Avatar);
    // Scores are truncated for the level label and rounded half up for the grade, so 91.5 gives a
    // label lookup of 91 and shows 92分.
    top3LevelView.setText(MockFormatter.getLevelLabel((int) audioProgressEvent.getAudio().getScore()));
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

    // The play button toggles playback through showLoading.
    top3PlayButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        showLoading();
      }
    });

    progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, so setProgress from onProgress does not loop back into the
        // presenter.
        if (fromUser) {
          seekBar.setProgress(progress);
          top3PlayButton.setImageResource(R.drawable.ic_mock_result_pause_audio);
          // Starts a stopped recording first so the seek applies to playing audio.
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

    loadData();
  }

  /**
   * A missing network only brings a toast; both requests are still sent.
   */
  @Override void loadData() {
    if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
      Toast.makeText(MockExamSampleActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
    }
    presenter.loadSimpleTitles(examId);
    presenter.loadUserAudios(examId);
  }

  @Override public void onSimpleTitles(boolean success, String message, List<ExamSimpleTitle> simpleTitles) {
  }

  /**
   * Cards appear only on success with exactly ten recordings; a failure, null list or other size
   * hides the label and pager, and message is not shown.
   */
  @Override public void onAudioList(boolean success, String message, List<MockResultBean.UserAudio> userAudios) {
    showContent();
    if (success && userAudios != null && userAudios.size() == 10) {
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

      cardAdapter = new CardViewPagerAdapter(getSupportFragmentManager(), cardFragments);
      cardViewPager.setAdapter(cardAdapter);
      cardTransformer = new CardTransformer();
      cardViewPager.setPageTransformer(true, cardTransformer);
      // An offscreen limit equal to the card count keeps both card fragments alive.
      cardViewPager.setOffscreenPageLimit(cardFragments.size());
      int[] position = new int[2];
      scrollContent.getLocationOnScreen(position);
    } else {
      top3LabelView.setVisibility(View.GONE);
      cardViewPager.setVisibility(View.GONE);
    }
  }

  /**
   * On success, type 1 fills the first section, 2 the second and 3 the essays; failures and any
   * other type are dropped, and each type has its own setter so the lists may arrive in any order.
   */
  @Override public void onTitles(boolean success, String message, int titleType, List<PTHTitle> titles) {
    if (success) {
      switch (titleType) {
        case 1:
          adapter.setFirstTitles(titles);
          break;
        case 2:
          adapter.setSecondTitles(titles);
          break;
        case 3:
          adapter.setEssayTitles(titles);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Toggles playback: stops when audioPlaying is true, otherwise plays audioUrl.
   */
  @Override public void showLoading() {
    if (audioPlaying) {
      audioPlaying = false;
      presenter.finishPlayback();
    } else {
      audioPlaying = true;
      presenter.playAudio(audioUrl);
    }
  }

  /**
   * Shows the play icon and posts a stopped PlayStateEvent with progress -1 for the current card.
   */
  @Override public void hideLoading() {
    top3PlayButton.setImageResource(R.drawable.ic_mock_result_play_audio);
    EventBusHelper.post(new PlayStateEvent(false, resultType, -1));
  }

  /**
   * Mirrors presenter progress on the seek bar, shows the pause icon and posts a playing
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
   * Stops playback whenever the activity is no longer visible.
   */
  @Override protected void onStop() {
    super.onStop();
    presenter.finishPlayback();
  }

  /**
   * Pauses playback, then unregisters from the event bus registered in onCreate.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.pausePlayback();
    EventBusHelper.unregister(this);
  }
}
