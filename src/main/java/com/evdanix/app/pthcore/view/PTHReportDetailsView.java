/*
 * Shows one scored report section: a title, a score line, and either a grid of items colored by
 * correctness or a wrapped passage with wrong characters highlighted, plus buttons to replay
 * recorded audio and to open an exercise. setData must run first: it reads the group's first
 * content, computes the score, builds the passage and its wrong-character ranges, then calls
 * refreshViews to fill the views and bindClickListeners to wire the buttons. For a passage, the
 * text is laid out first, then wrapText inserts explicit line breaks and shifts the stored ranges,
 * and only then are the highlight spans applied. Audio plays through the shared AudioPlayer
 * singleton, and the static playingView records which instance last started it so another instance
 * can stop it first.
 */
package com.evdanix.app.pthcore.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;
import com.evdanix.app.pthcore.event.EventKeys;
import com.evdanix.app.pthcore.event.EventNames;
import com.evdanix.app.pthcore.utils.AudioPlayer;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.example.duia.olqbank.utils.DensityUtils;
import com.evdanix.v2tongji.TongJiTracker;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PTHReportDetailsView extends ConstraintLayout {

    /**
     * Event suffix chosen by secondType in setData and put into the tracking event sent when
     * playback starts; it is not set for types other than 1, 2 and 3.
     */
    private String reportType;
    private double score;
    /**
     * Shared by all instances: the view that last started playback, so a tap on another instance
     * first stops it and rewinds its audioIndex to 0.
     */
    public static PTHReportDetailsView playingView;
    /**
     * Index into the semicolon-separated audioPaths of the track to play; advanced when a track
     * ends and reset to 0 after the last one.
     */
    private int audioIndex;
    private List<PTHTestServerBean.GroupBean.ContentBean.TitleBean> titles;
    /**
     * 1 and 2 show the grid, 3 the passage; refreshViews reads it again to pick the layout.
     */
    private int secondType;
    private double fullScore;
    /**
     * Highlight ranges stored as "start,end" strings of character offsets into the passage, end
     * exclusive; built in setData and rewritten by wrapText as it inserts line breaks.
     */
    private ArrayList<String> wrongMarks;
    private Context context;
    TextView titleView;
    TextView scoreView;
    FrameLayout contentContainer;
    RecyclerView detailsRecycler;
    TextView passageView;
    ImageView recordStartView;
    ImageView exerciseView;
    TextView recordStartText;
    TextView exerciseText;
    /**
     * Semicolon-separated file paths that playAudio plays in order.
     */
    private String audioPaths;
    private String titleText;
    private String passageText;
    private PTHReportDetailsView.OnDetailsClickListener clickListener;

    public PTHReportDetailsView(Context context) {
        super(context);
        init(context);
    }

    public PTHReportDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PTHReportDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pth_layout_pth_report_details, this, true);
        bindViews();
    }

    private void bindViews() {
        titleView = findViewById(R.id.pth_tv_details_title);
        scoreView = findViewById(R.id.pth_tv_details_score);
        contentContainer = findViewById(R.id.pth_fl_details_content);
        detailsRecycler = findViewById(R.id.pth_rv_details_content);
        passageView = findViewById(R.id.pth_tv_details_content);
        recordStartView = findViewById(R.id.pth_iv_details_record_start);
        exerciseView = findViewById(R.id.pth_iv_details_exercise);
        recordStartText = findViewById(R.id.pth_tv_details_record_start);
        exerciseText = findViewById(R.id.pth_tv_details_exercise);

        detailsRecycler.setFocusable(false);
        detailsRecycler.setFocusableInTouchMode(false);
    }

    /**
     * Keeps the action buttons as they are and scales the score by fullScore / 5.
     */
    public void setData(PTHTestServerBean.GroupBean groupBean, double fullScore, String audioPaths, PTHReportDetailsView.OnDetailsClickListener listener) {
        setData(groupBean, fullScore, audioPaths, false, true, listener);
    }

    /**
     * Must be called before any button tap, since the click handlers read audioPaths, reportType
     * and the listener set here.
     */
    public void setData(PTHTestServerBean.GroupBean groupBean, double fullScore, String audioPaths, boolean hideActions, boolean calculateScoreByContentRatio, PTHReportDetailsView.OnDetailsClickListener listener) {
        this.clickListener = listener;
        // Only the first entry of getContents() is read.
        PTHTestServerBean.GroupBean.ContentBean contentBean = groupBean.getContents().get(0);
        this.audioPaths = audioPaths;
        titleText = contentBean.getTitle();
        if (calculateScoreByContentRatio) {
            // Multiplies the content score by fullScore / 5 and truncates (ROUND_DOWN) to two
            // decimals: 4.333 with fullScore 10 gives 8.666, stored as 8.66.
            score = BigDecimal.valueOf(contentBean.getScore() * (fullScore / 5)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        } else {
            score = PthUtils.roundToTwoDecimals(contentBean.getScore());
        }
        // Only hides; passing false does not show the buttons again if an earlier call hid them.
        if (hideActions) {
            recordStartView.setVisibility(GONE);
            recordStartText.setVisibility(GONE);
            exerciseView.setVisibility(GONE);
            exerciseText.setVisibility(GONE);
        }
        secondType = groupBean.getSecondType();
        this.fullScore = fullScore;
        // Recreated on each call so ranges from an earlier passage don't carry over.
        wrongMarks = new ArrayList<>();
        titles = contentBean.getTitles();
        Log.e("PTHReportDetailsView", new Gson().toJson(titles));
        // Starts at -1 so the first title opens a paragraph, unless its part is -1.
        int current = -1;
        StringBuilder passage = new StringBuilder();
        if (secondType == 1) {
            detailsRecycler.setVisibility(VISIBLE);
            passageView.setVisibility(GONE);
            reportType = "danyinjie_baogao";
        } else if (groupBean.getSecondType() == 2) {
            detailsRecycler.setVisibility(VISIBLE);
            passageView.setVisibility(GONE);
            reportType = "doubleyinjie_baogao";
        } else if (groupBean.getSecondType() == 3) {
            detailsRecycler.setVisibility(GONE);
            passageView.setVisibility(VISIBLE);
            reportType = "duanwen_baogao";

            // Each change of part starts a paragraph: part 0 gets a two-space indent, any other
            // part a newline plus the indent. A wrong character records its range before it is
            // appended, e.g. a wrong first character of part 0 is stored as "2,3".
            for (PTHTestServerBean.GroupBean.ContentBean.TitleBean title : titles) {
                if (current != title.getPart()) {
                    current = title.getPart();
                    if (current == 0) { //是否在段首且第一段，是的话前置二空格并不换行
                        passage.append("  ");
                    } else {
                        passage.append("\n  ");
                    }
                }
                if (title.getIsRight() == 0) {
                    wrongMarks.add(passage.length() + "," + (passage.length() + title.getCharacter().length()));
                }
                passage.append(title.getCharacter());
            }
        }
        // toFullWidth replaces characters one for one, so the offsets in wrongMarks still match
        // the converted text. For types 1 and 2 the builder is empty, so passageText is empty too.
        passageText = toFullWidth(passage.toString());
        refreshViews();
        bindClickListeners();
    }

    /**
     * Pauses the shared player, whichever view started it, and restores this view's start icon;
     * audioIndex is left unchanged.
     */
    public void stopPlaying() {
        AudioPlayer.getInstance().pause();
        recordStartView.setImageResource(R.drawable.pth_details_record_start);
    }

    private void bindClickListeners() {
        // throttleFirst drops further taps for two seconds after an accepted one.
        RxView.clicks(recordStartView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (playingView != null && playingView != PTHReportDetailsView.this) { //另一个View正在播放
                    playingView.stopPlaying();
                    playingView.audioIndex = 0;
                }
                // This view claims the shared player before deciding: a tap while audio is playing
                // only stops it; otherwise the tracking event is sent and playback starts at
                // audioIndex.
                playingView = PTHReportDetailsView.this;
                if (AudioPlayer.getInstance().getPlayer().isPlaying()) {
                    stopPlaying();
                } else {
                    new TongJiTracker().track(EventNames.clickEventName(EventKeys.REPORT.key, reportType + "_go_listen_tape"));
                    playAudio();
                }
            }
        });

        RxView.clicks(exerciseView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // The exercise button only forwards to the listener from setData and does nothing
                // if that was null.
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
    }

    private void refreshViews() {
        titleView.setText(titleText);

        ForegroundColorSpan pinkSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.pthcolor1));
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.pthcolor8));
        RelativeSizeSpan relativeSizeSpanBig = new RelativeSizeSpan(1f);
        RelativeSizeSpan relativeSizeSpanSmall = new RelativeSizeSpan(0.8f);
        // E.g. score 8.66 and fullScore 10.0 give "8.66/10.0分": the text before '/' (index 4) gets
        // size 1f and color pthcolor1; the rest, from '/' on, gets 0.8f and pthcolor8.
        String scoreStr = score + "/" + fullScore + "分";
        SpannableString span = new SpannableString(scoreStr);
        span.setSpan(relativeSizeSpanBig, 0, scoreStr.indexOf('/'), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(relativeSizeSpanSmall, scoreStr.indexOf('/'), span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(pinkSpan, 0, scoreStr.indexOf('/'), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(blackSpan, scoreStr.indexOf('/'), span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        scoreView.setText(span);


        if (secondType == 3) {
            passageView.setText(passageText);
            // Wrapping needs the measured width, so this waits for the next layout pass and
            // removes itself first so it runs once per refresh.
            passageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    passageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    String wrappedText = wrapText(passageView);
                    // An empty passage wraps to an empty string, and the plain text set above then
                    // stays.
                    if (TextUtils.isEmpty(wrappedText)) {
                        return;
                    }
                    SpannableString wrappedSpanStr = new SpannableString(wrappedText);
                    // These are the ranges after wrapText has shifted them for the inserted
                    // breaks, so they line up with wrappedText.
                    for (String mark : wrongMarks) {
                        ForegroundColorSpan wrongSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.pthcolor1));
                        String[] startEnds = mark.split(",");
                        wrappedSpanStr.setSpan(wrongSpan, Integer.parseInt(startEnds[0]), Integer.parseInt(startEnds[1]), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    passageView.setText(wrappedSpanStr);
                }
            });
        } else {
            // Columns are the screen width divided by one item's width in pixels: at density 3,
            // type 1 gives 51 + 75 = 126 px, so 1080 / 126 = 8 columns; type 2 gives 51 * 3 + 75 =
            // 228 px, so 4 columns.
            int itemWidth = 0;
            if (secondType == 1) {
                itemWidth = DensityUtils.dip2px(context, 17) + DensityUtils.dip2px(context, 25);
            } else if (secondType == 2) {
                itemWidth = DensityUtils.dip2px(context, 17) * 3 + DensityUtils.dip2px(context, 25);
            }
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            int widthPixels = point.x;
            // Uses the full display width, not this view's width, and integer division drops the
            // remainder.
            int spanCount = widthPixels / itemWidth;
            detailsRecycler.setLayoutManager(new GridLayoutManager(context, spanCount));
            detailsRecycler.setAdapter(new DetailsZiCiAdapter(titles));
            detailsRecycler.setNestedScrollingEnabled(false);
        }
    }

    private void playAudio() {
        // Picks the track at audioIndex from the semicolon-separated list; a missing file shows a
        // toast and ends the sequence with audioIndex unchanged.
        String audioPath = audioPaths.split(";")[audioIndex];
        if (!new File(audioPath).exists()) {
            Toast.makeText(context, "没有找到这个音频文件", Toast.LENGTH_SHORT).show();
            return;
        }
        AudioPlayer.getInstance().play(audioPath,
                (position, duration) -> {
                    // A position of -1 is handled as the end of the current track: play the next
                    // path, or after the last one rewind to 0 and restore the start icon. With
                    // "a;b", the end of a plays b and the end of b resets.
                    if (position == -1) {
                        audioIndex++;
                        if (audioIndex >= audioPaths.split(";").length) {
                            audioIndex = 0;
                            recordStartView.setImageResource(R.drawable.pth_details_record_start);
                        } else {
                            playAudio();
                        }
                    }
                }, (player, isPlaying) -> {
                    if (!isPlaying) {
                        recordStartView.setImageResource(R.drawable.pth_details_record_pause);
                    }
                }, (player) -> {
                },
                (player, what, extra) -> {
                    // Error code -1000 shows the same toast as a missing file, any other code the
                    // generic playback toast; every error is logged with what and extra.
                    if (what == -1000) {
                        Toast.makeText(context, "没有找到这个音频文件", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "播放异常", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("QBank", "MediaPlayerUtilError: what: " + what + "  extra: " + extra);
                });
    }

    /**
     * Maps printable ASCII to Unicode fullwidth forms one char at a time, so the length never
     * changes: a space becomes U+3000, and chars 0x21 to 0x7E are shifted by 0xFEE0 (65248), e.g.
     * 'A' becomes U+FF21. Other chars, including the newlines from setData, pass through.
     */
    public String toFullWidth(String input) {
        char[] charArray = input.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == ' ') {
                charArray[i] = '\u3000';
            } else if (charArray[i] > ' ' && charArray[i] < '\177') {
                charArray[i] += 65248;
            }
        }
        return new String(charArray);
    }

    /**
     * Returns the text with newlines added wherever a line would exceed the view's inner width,
     * and keeps every wrongMarks range aligned with the new text.
     */
    private String wrapText(TextView textView) {
        String text = textView.getText().toString();
        Paint textPaint = textView.getPaint();

        // Width inside the padding; it is only meaningful after layout, which is why this runs
        // from the global layout listener.
        float availableTextWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        String[] words = text.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();
        // offset is the output index of the current paragraph's start plus any breaks already
        // inserted in it, so offset + i is where a new break lands.
        int offset = 0;

        for (String word : words) {
            float wordWidth = textPaint.measureText(word);
            if (wordWidth <= availableTextWidth) {
                sb.append(word);
            } else {
                float sum = 0;
                for (int i = 0; i != word.length(); i++) {
                    char currentChar = word.charAt(i);
                    float charWidth = textPaint.measureText(String.valueOf(currentChar));
                    sum += charWidth;
                    // The sum == charWidth case places a char that is wider than the line on its
                    // own, so each line takes at least one char and the loop moves forward.
                    if (sum <= availableTextWidth || sum == charWidth) {
                        sb.append(currentChar);
                    } else {
                        sb.append("\n");
                        int nextOffset = offset + 1;
                        int breakIndex = offset + i;
                        // shift or split the marked ranges around the inserted line break
                        for (int j = 0; j < wrongMarks.size(); j++) {
                            // Ranges starting at or after the break shift right by one. A range
                            // that straddles it is cut at breakIndex, and the rest is inserted at
                            // j; that pushes the cut range to j + 1, whose end now equals
                            // breakIndex, so it is not changed again.
                            String[] startEnds = wrongMarks.get(j).split(",");
                            if (Integer.parseInt(startEnds[0]) >= breakIndex) {
                                wrongMarks.set(j, (Integer.parseInt(startEnds[0]) + 1) + "," + (Integer.parseInt(startEnds[1]) + 1));
                            } else if (Integer.parseInt(startEnds[1]) > breakIndex) {
                                wrongMarks.set(j, Integer.parseInt(startEnds[0]) + "," + breakIndex);
                                wrongMarks.add(j, breakIndex + "," + (Integer.parseInt(startEnds[1]) + 1));
                            }
                        }
                        // Steps back so the char that overflowed starts the new line, with its
                        // width counted again from zero.
                        i--;
                        offset = nextOffset;
                        sum = 0;
                    }
                }
            }
            // Every paragraph gets a trailing newline; the last one is removed below unless the
            // source ended with one, so an empty text returns an empty string.
            sb.append("\n");
            offset += word.length() + 1;
        }
        if (!text.endsWith("\n")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Grid adapter for types 1 and 2: one cell per title showing its character, colored pthcolor1
     * when getIsRight() is 0 and pthcolor6 otherwise.
     */
    public class DetailsZiCiAdapter extends BaseQuickAdapter<PTHTestServerBean.GroupBean.ContentBean.TitleBean, BaseViewHolder> {

        public DetailsZiCiAdapter(@Nullable List<PTHTestServerBean.GroupBean.ContentBean.TitleBean> data) {
            super(R.layout.pth_item_details_zici, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PTHTestServerBean.GroupBean.ContentBean.TitleBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, PTHTestServerBean.GroupBean.ContentBean.TitleBean item) {
            helper.setText(R.id.pth_tv_details_zici_character, item.getCharacter());
            if (item.getIsRight() == 0) {
                helper.setTextColor(R.id.pth_tv_details_zici_character, mContext.getResources().getColor(R.color.pthcolor1));
            } else {
                helper.setTextColor(R.id.pth_tv_details_zici_character, mContext.getResources().getColor(R.color.pthcolor6));
            }
        }
    }


    /**
     * Callback for the exercise button, supplied through setData.
     */
    public interface OnDetailsClickListener {
        void onClick();
    }
}
