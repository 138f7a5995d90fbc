/*
 * Shows one practice set as a grid of pinyin-over-character cells and plays each item's local
 * audio file in order. Intent extras choose the source (imSource), the layout type (practiceType)
 * and the titles, which are sorted and then copied into the grid list, either as they are or, for
 * type 3, split per character with blank padding cells. The sorted titles list sets the play
 * order, and currentIndex points into it. The grid list holds the cells shown, and the adapter,
 * the playback listeners and the scrolling code all match cells to the current title by id. When
 * imSource is 5, a chain of guide overlays runs after the first layout, and the test button moves
 * through a fixed sequence of practice screens.
 */
package com.evdanix.app.pthcore.activity.practice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthbase.utils.PthBaseUtils;
import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.pthcore.db.ContentDao;
import com.evdanix.app.pthcore.db.TitleDao;
import com.evdanix.app.pthcore.event.EventKeys;
import com.evdanix.app.pthcore.event.EventNames;
import com.evdanix.app.pthcore.utils.AudioPlayer;
import com.evdanix.app.pthcore.utils.PackageUpdater;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.view.dialog.PackageUpdateDialog;
import com.evdanix.app.pthcore.view.guide.GuideBuilder;
import com.evdanix.app.pthcore.view.guide.GuideOptions;
import com.evdanix.app.pthcore.view.guide.GuideView;
import com.evdanix.library.utils.DensityUtils;
import com.evdanix.v2tongji.TongJiTracker;
import com.jakewharton.rxbinding2.view.RxView;
import com.statusbar.util.StatusBarUtils;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功    能：练习页面
 */

public class PTHPracticeActivity extends RxFragmentActivity {

    /**
     * Title bar text, filled from the TITLE_NAME_KEY extra in initViews.
     */
    private TextView titleText;
    private RecyclerView contentList;
    private ImageView closeIcon,repeatIcon,playIcon,testIcon;
    private TextView repeatText,playText,testText;
    private Context context;
    private View topLine;
    /**
     * Titles in play order: sorted by part, then by id, in initIntentData. currentIndex always
     * indexes this list, not the grid list.
     */
    private ArrayList<PTHTitle> titles;
    /**
     * scrolling is set while a two-second snap-back after a manual drag is pending. repeatCurrent,
     * when true, keeps currentIndex in place after a clip ends. showTest controls whether the test
     * button is visible.
     */
    private boolean scrolling,repeatCurrent,showTest;
    /**
     * currentIndex is the position in titles being played. imSource and practiceType come from the
     * intent and select layout, tracking events and test-button routing.
     */
    private int currentIndex,imSource,practiceType;
    private long contentId;
    private String titleName,trackEvent;
    /**
     * Built over displayTitles, so setPlay flags changed on that list show up after
     * notifyDataSetChanged.
     */
    private PracticeContentAdapter adapter;
    /**
     * Assigned by the adapter when it binds grid position 12, and used as the target of the item
     * guide overlay.
     */
    ConstraintLayout contentLayout;
    /**
     * Grid column counts: 7 for practiceType 1, 4 for type 2, 10 for every other type. When
     * imSource is 5, initIntentData lowers the first two to 5 and 3.
     */
    private int singleColumnCount = 7;
    private int twoColumnCount = 4;
    private int defaultColumnCount = 10;
    private GuideView playGuide,repeatGuide,itemGuide,testGuide;
    private GridLayoutManager layoutManager;
    /**
     * Set by scrollToPosition when the target lies below the visible rows. The next onScrolled
     * call then aligns pendingPosition to the top.
     */
    private boolean pendingScroll;
    private int pendingPosition;
    /**
     * Cells actually shown in the grid. For practiceType 3 this holds one entry per character plus
     * blank padding entries, otherwise the same titles as the titles list.
     */
    private ArrayList<PTHTitle> displayTitles = new ArrayList<>();
    /**
     * Once true, startPlayback skips the package update check and plays directly. It is set by the
     * update dialog's result or when the check reports type 0.
     */
    private boolean playWithoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: intent data must build displayTitles and the column counts before
        // initViews creates the adapter, and the views must exist before bindListeners attaches to
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pthpractice);
        StatusBarUtils.setColor(this,0);
        StatusBarUtils.setLightMode(this);
        context = this;
        initIntentData();
        initViews();
        bindListeners();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AudioPlayer is a shared instance, so it is released here so that playback does not
        // outlive the screen.
        AudioPlayer.getInstance().release();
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
        // Leaving the screen stops audio, resets the play icon and clears the keep-screen-on flag.
        pausePlayback();
    }

    private void initIntentData(){
        // Defaults when extras are absent: source 3, content id 0, practice type 1 and test button
        // shown.
        imSource = getIntent().getIntExtra("IM_SOURCE",3);
        titleName = getIntent().getStringExtra("TITLE_NAME_KEY");
        contentId = getIntent().getLongExtra("CONTENT_ID_INTENT_KEY",0l);
        practiceType = getIntent().getIntExtra("PRACTICE_TYPE_KEY",1);
        showTest = getIntent().getBooleanExtra("PRACTICE_IS_SHOW_TEST",true);
        // A title list passed in the intent takes priority; only when it is absent are titles
        // loaded from the database by content id.
        titles = (ArrayList<PTHTitle>)getIntent().getSerializableExtra("PRACTICE_KAO_DATA");
        if (TextUtils.isEmpty(titleName)){
            titleName = "";
        }
        // imSource 5 uses fewer, wider columns for the one- and two-syllable layouts.
        if (imSource == 5){
            singleColumnCount = 5;
            twoColumnCount = 3;
        }
        if (titles == null){
            titles = (ArrayList<PTHTitle>) new TitleDao().getTitleByContentId(context,contentId);
        }
        // Sorts ascending by part, then by id. For example, (part 2, id 5), (part 1, id 9) and
        // (part 1, id 3) end up ordered id 3, id 9, id 5.
        Collections.sort(titles, new Comparator() {
            public int compare(Object arg0, Object arg1) {
                return compareTitles((PTHTitle)arg0,(PTHTitle)arg1);
            }

            public int compareTitles(PTHTitle title1, PTHTitle title2){
                if (title1.getPart() > title2.getPart()){
                    return 1;
                }else if (title1.getPart() == title2.getPart()){
                    if (title1.getId() > title2.getId()){
                        return 1;
                    }else if (title1.getId() == title2.getId()){
                        return 0;
                    }else {
                        return -1;
                    }
                }else {
                    return -1;
                }
            }
        });
        // Type 3 splits each title into one cell per character, pairing each character with its
        // pinyin syllable. This runs without a scheduler, so it finishes synchronously before
        // initViews builds the adapter.
        if (practiceType == 3){
            Flowable.fromIterable(titles).concatMap(new Function<PTHTitle, Publisher<PTHTitle>>() {
                @Override
                public Publisher<PTHTitle> apply(@NonNull PTHTitle kaoTitle) throws Exception {
                    List<PTHTitle> tempList = new ArrayList<>();
                    // Pinyin syllables are separated by "-". Spaces are stripped from the
                    // character string so that its indexes line up with the syllables.
                    String[] pinyins = kaoTitle.getPinyin().split("-");
                    kaoTitle.setCharacter(kaoTitle.getCharacter().replace(" ",""));
                    List<String> pinyinList = new ArrayList<>();
                    for (String pinyin : pinyins){
                        pinyinList.add(pinyin);
                    }

                    // Splits leading or trailing punctuation off a syllable into a separate token
                    // placed next to it. Any token of one character or less, after trimming, ends
                    // this scan.
                    for (int i = 0; i < pinyinList.size(); i++) {
                        String pinyin = pinyinList.get(i);
                        if (pinyin.trim().length()<=1){
                            break;
                        }
                        String firstC = pinyin.substring(0,1);
                        String lastC = pinyin.substring(pinyin.length()-1,pinyin.length());
                        if (firstC.matches("[\\p{P}\\p{Punct}]")){
                            pinyinList.set(i,pinyin.substring(1,pinyin.length()));
                            pinyinList.add(i,firstC);
                        }
                        if (lastC.matches("[\\p{P}\\p{Punct}]")){
                            pinyinList.set(i,pinyin.substring(0,pinyin.length()-1));
                            pinyinList.add(i+1,lastC);
                        }
                    }

                    // Builds one item per position up to the shorter of the token list and the
                    // character string. For example, characters "你 好" with pinyin "ni-hao" become
                    // "你"/"ni" and "好"/"hao". Every item keeps the source title's id, so
                    // highlighting and click lookup treat all of its cells as one title.
                    Loop:for (int i = 0; i < pinyinList.size(); i++) {
                        if (kaoTitle.getCharacter().length() <= i){
                            break Loop;
                        }
                        PTHTitle item = new PTHTitle();
                        item.setId(kaoTitle.getId());
                        item.setContent_id(kaoTitle.getContent_id());
                        item.setCharacter(String.valueOf(kaoTitle.getCharacter().charAt(i)));
                        item.setPinyin(pinyinList.get(i));
                        item.setAudio_url(kaoTitle.getAudio_url());
                        item.setPart(kaoTitle.getPart());
                        item.setType(kaoTitle.getType());
                        tempList.add(item);
                    }
                    return Flowable.fromIterable(tempList);
                }
            }).subscribe(new Consumer<PTHTitle>() {
                @Override
                public void accept(PTHTitle kaoTitle) throws Exception {
                    // The very first cell is preceded by two empty cells, which indent the opening
                    // line by two columns.
                    if (displayTitles.size() == 0){
                        displayTitles.add(new PTHTitle());
                        displayTitles.add(new PTHTitle());
                    }else if (displayTitles.size() > 0){
                        // When the part changes, the current row is filled out to 10 columns and
                        // two more empty cells follow. For a size of 23: remainder 3, addSize 7,
                        // plus 2 gives 9, so the new part starts at position 32, two cells into
                        // the fourth row. When the size is already a multiple of 10, such as 30,
                        // only the 2 indent cells are added.
                        if (kaoTitle.getPart() != displayTitles.get(displayTitles.size()-1).getPart()){
                            // 新段落补齐当前行并空出两格
                            int columnCount = defaultColumnCount;
                            int remainder = displayTitles.size() % columnCount;
                            int addSize = columnCount - remainder;
                            if (addSize == columnCount){
                                addSize = 0;
                            }
                            addSize = addSize + 2;
                            for (int i = 0; i < addSize; i++) {
                                displayTitles.add(new PTHTitle());
                            }
                        }
                    }
                    displayTitles.add(kaoTitle);
                }
            });
        }else {
            // Types other than 3 show each sorted title as one cell, with no padding.
            displayTitles.addAll(titles);
        }
    }

    private void initViews(){
        closeIcon = (ImageView) findViewById(R.id.pth_iv_practice_close);
        titleText = (TextView) findViewById(R.id.pth_tv_practice_title);
        repeatIcon = (ImageView) findViewById(R.id.pth_iv_practice_play_xunhuan);
        repeatText = (TextView) findViewById(R.id.pth_tv_practice_play_xunhuan);
        playIcon = (ImageView) findViewById(R.id.pth_iv_practice_play_state);
        playText = (TextView) findViewById(R.id.pth_tv_practice_play_state);
        testIcon = (ImageView) findViewById(R.id.pth_iv_practice_lianxi);
        testText = (TextView) findViewById(R.id.pth_tv_practice_lianxi);
        contentList = (RecyclerView) findViewById(R.id.pth_rv_practice_content);
        topLine = findViewById(R.id.pth_v_practice_top_line);
        
        // titleName was set to "" in initIntentData when the extra was missing or empty.
        titleText.setText(titleName);
        if (showTest){
            testIcon.setVisibility(View.VISIBLE);
            testText.setVisibility(View.VISIBLE);
        }else {
            testIcon.setVisibility(View.GONE);
            testText.setVisibility(View.GONE);
        }
        // Column choice matches the one in the scroll and highlight code, so row arithmetic there
        // (4 * columnCount) counts the same rows as the grid.
        int columnCount = defaultColumnCount;
        if (practiceType == 1){
            columnCount = singleColumnCount;
        }else if (practiceType == 2){
            columnCount = twoColumnCount;
        }
        layoutManager = new GridLayoutManager(context,columnCount);
        contentList.setLayoutManager(layoutManager);
        DividerGridItemDecoration divider = new DividerGridItemDecoration(context);
        // Grid divider lines and the top line are used only for the one- and two-syllable layouts
        // outside source 5. All other cases get 10dp side padding instead.
        if (imSource != 5 && (practiceType == 1 || practiceType == 2)){
            contentList.addItemDecoration(divider);
            topLine.setVisibility(View.VISIBLE);
            contentList.setPadding(0,0,0,0);
        }else {
            topLine.setVisibility(View.GONE);
            contentList.setPadding(DensityUtils.dp2px(context,10),0,DensityUtils.dp2px(context,10),0);
        }
        // Source 5 adds 25dp top padding and, for types 1 and 2, relabels the test button "下一步".
        // testIcon then moves on to the next practice screen, as handled in bindListeners.
        if (imSource == 5){
            if (practiceType == 1 || practiceType == 2){
                contentList.setPadding(DensityUtils.dp2px(context,25),DensityUtils.dp2px(context,25),DensityUtils.dp2px(context,25),0);
                testText.setText("下一步");
            }else {
                contentList.setPadding(DensityUtils.dp2px(context,10),DensityUtils.dp2px(context,25),DensityUtils.dp2px(context,10),0);
            }
        }

        adapter = new PracticeContentAdapter(displayTitles);
        contentList.setAdapter(adapter);

        // The guide needs its target views laid out, so it waits for the first global layout of
        // the window. The listener removes itself so that the guide shows once per creation.
        if (imSource == 5){
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN); older
                    // devices need the deprecated removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // Type 1 starts the play → repeat → item guide chain. Type 3 shows only the
                    // test-button guide, and type 2 shows none.
                    if (practiceType == 1){
                        showPlayGuide();
                    }else if (practiceType == 3){
                        showTestGuide();
                    }

                }
            });
        }
    }

    /**
     * Highlights the play button. Dismissing this overlay opens the repeat guide.
     */
    private void showPlayGuide(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(playIcon)
                .setCancelableOnTouchOutside(false)
                .setHighlightShape(2);
        builder.setListener(new GuideBuilder.GuideListener() {
            @Override
            public void onStepShown() {

            }
            @Override
            public void onDismiss() {
                showRepeatGuide();
            }
        });
        GuideOptions options = new GuideOptions();
        options.setLayoutRes(R.layout.pth_guide_practice_hear);
        options.setPosition(2);
        options.setGravity(32);
        options.setOffsetX(DensityUtils.dp2px(this, 8));
        options.setOffsetY(-DensityUtils.dp2px(this, 8));

        builder.addStep(options);
        playGuide = builder.build();
        playGuide.setCancelable(true);
        playGuide.show(this);
    }

    /**
     * Second step of the chain: highlights the repeat button, and dismissing it opens the item
     * guide.
     */
    private void showRepeatGuide(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(repeatIcon)
                .setCancelableOnTouchOutside(false)
                .setHighlightShape(2);
        builder.setListener(new GuideBuilder.GuideListener() {
            @Override
            public void onStepShown() {

            }
            @Override
            public void onDismiss() {
                showItemGuide();
            }
        });
        GuideOptions options = new GuideOptions();
        options.setLayoutRes(R.layout.pth_guide_practice_xunhuan);
        options.setPosition(2);
        options.setGravity(16);
        options.setOffsetX(-DensityUtils.dp2px(this, 7));
        options.setOffsetY(-DensityUtils.dp2px(this, 8));

        builder.addStep(options);
        repeatGuide = builder.build();
        repeatGuide.setCancelable(true);
        repeatGuide.show(this);
    }

    /**
     * Last step of the chain. Its target is the cell that the adapter bound at position 12, so
     * that cell must have been bound before this runs.
     */
    private void showItemGuide(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(contentLayout)
                .setCancelableOnTouchOutside(false)
                .setHighlightShape(1);
        builder.setListener(new GuideBuilder.GuideListener() {
            @Override
            public void onStepShown() {

            }
            @Override
            public void onDismiss() {

            }
        });
        GuideOptions options = new GuideOptions();
        options.setLayoutRes(R.layout.pth_guide_practice_item);
        options.setPosition(4);
        options.setGravity(32);
        options.setOffsetY(DensityUtils.dp2px(this, 8));

        builder.addStep(options);
        itemGuide = builder.build();
        itemGuide.setCancelable(true);
        itemGuide.show(this);
    }

    /**
     * Single overlay on the test button, used for practiceType 3 under source 5; nothing follows
     * its dismissal.
     */
    private void showTestGuide(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(testIcon)
                .setCancelableOnTouchOutside(false)
                .setHighlightShape(1);
        builder.setListener(new GuideBuilder.GuideListener() {
            @Override
            public void onStepShown() {

            }
            @Override
            public void onDismiss() {

            }
        });
        GuideOptions options = new GuideOptions();
        options.setLayoutRes(R.layout.pth_guide_practice_lianxi);
        options.setPosition(2);
        options.setGravity(48);
        options.setOffsetX(DensityUtils.dp2px(this, 5));
        options.setOffsetY(-DensityUtils.dp2px(this, 8));

        builder.addStep(options);
        testGuide = builder.build();
        testGuide.setCancelable(true);
        testGuide.show(this);
    }

    /**
     * Every button is throttled with throttleFirst: the first click in each two-second window is
     * handled and the rest are dropped, which keeps a double tap from starting two activities or
     * two playbacks.
     */
    private void bindListeners(){
        RxView.clicks(closeIcon).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                finish();
            }
        });

        // The repeat button restarts from the first title in play order. Source 5 plays at once,
        // and other sources go through the update check in startPlayback.
        RxView.clicks(repeatIcon).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (titles == null || titles.size() == 0){
                    Toast.makeText(context,"暂无数据",Toast.LENGTH_SHORT).show();
                    return;
                }
                currentIndex = 0;
                if (imSource == 5){
                    playCurrentTitle();
                }else {
                    startPlayback();
                }
                // Analytics event names depend on source and practice type. Only sources 2 and 3
                // set trackEvent here, and it is also sent to TongJiTracker below.
                switch (imSource){
                    case 2:
                        trackEvent = "nandian_repeat";
                        EventTracker.onEvent(getApplicationContext(),trackEvent);
                        break;
                    case 3:
                        if (practiceType == 1){
                            trackEvent = "danyinjie_repeat";
                            EventTracker.onEvent(getApplicationContext(),trackEvent);
                        }else if (practiceType == 2){
                            trackEvent = "doubleyinjie_repeat";
                            EventTracker.onEvent(getApplicationContext(),trackEvent);
                        }else if (practiceType == 3){
                            trackEvent = "duanwen_repeat";
                            EventTracker.onEvent(getApplicationContext(),trackEvent);
                        }
                        break;
                }
                new TongJiTracker().track(EventNames.clickEventName(EventKeys.PRACTICE.key, trackEvent));
            }
        });

        // The test button moves on to a test or to the next guided practice. Every path ends by
        // finishing this screen, except the early return when there are no titles.
        RxView.clicks(testIcon).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (titles == null || titles.size() == 0){
                    Toast.makeText(context,"暂无数据",Toast.LENGTH_SHORT).show();
                    return;
                }
                switch (imSource){
                    case 2:
                        EventTracker.onEvent(getApplicationContext(),"nandian_ceshi");
                        break;
                    case 3:
                        if (practiceType == 1){
                            EventTracker.onEvent(getApplicationContext(),"danyinjie_ceshi");
                        }else if (practiceType == 2){
                            EventTracker.onEvent(getApplicationContext(),"doubleyinjie_ceshi");
                        }else if (practiceType == 3){
                            EventTracker.onEvent(getApplicationContext(),"duanwen_ceshi");
                        }
                        break;
                }

                // Source 5 walks a fixed sequence: type 1 opens this screen again as type 2 with
                // guide content 2, type 2 opens type 3 with guide content 3, and type 3 gathers
                // the titles of guide contents 1, 2 and 3 into one list for the test loader.
                if (imSource == 5){
                    if (practiceType == 1){
                        EventTracker.onEvent(getApplicationContext(),"danyinjie_practice");

                        PTHContent content = ContentDao.getInstance().getContentByGuide(context,2);
                        Intent dataIntent = new Intent(context, PTHPracticeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("IM_SOURCE", 5);
                        bundle.putLong("CONTENT_ID_INTENT_KEY", content.getId());
                        bundle.putInt("PRACTICE_TYPE_KEY", 2);
                        bundle.putBoolean("PRACTICE_IS_SHOW_TEST", true);
                        bundle.putString("TITLE_NAME_KEY", "双音节");
                        dataIntent.putExtras(bundle);
                        startActivity(dataIntent);
                    }else if (practiceType == 2){
                        EventTracker.onEvent(getApplicationContext(),"doubleyinjie_practice");

                        PTHContent content = ContentDao.getInstance().getContentByGuide(context,3);
                        Intent dataIntent = new Intent(context, PTHPracticeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("IM_SOURCE", 5);
                        bundle.putLong("CONTENT_ID_INTENT_KEY", content.getId());
                        bundle.putInt("PRACTICE_TYPE_KEY", 3);
                        bundle.putBoolean("PRACTICE_IS_SHOW_TEST", true);
                        bundle.putString("TITLE_NAME_KEY", "短文");
                        dataIntent.putExtras(bundle);
                        startActivity(dataIntent);
                    }else if (practiceType == 3){
                        EventTracker.onEvent(getApplicationContext(),"duanwen_practice");

                        ArrayList<PTHTitle> list = new ArrayList<>();
                        PTHContent content1 = ContentDao.getInstance().getContentByGuide(context,1);
                        list.addAll(new TitleDao().getTitleByContentId(context,content1.getId()));
                        PTHContent content2 = ContentDao.getInstance().getContentByGuide(context,2);
                        list.addAll(new TitleDao().getTitleByContentId(context,content2.getId()));
                        PTHContent content3 = ContentDao.getInstance().getContentByGuide(context,3);
                        list.addAll(new TitleDao().getTitleByContentId(context,content3.getId()));

                        Intent dataIntent = new Intent(context, ImTestLoadingActivity.class);
                        dataIntent.putExtra("ISE_DATA_INTENT_KEY",list);
                        dataIntent.putExtra("IM_SOURCE",5);
                        dataIntent.putExtra("TITLE_NAME_KEY", "新人引导");
                        startActivity(dataIntent);
                    }

                    // Finishing here keeps only one screen of the guided sequence on the back
                    // stack.
                    finish();
                    return;
                }

                // Other sources hand the content id, source, title and type to the test loader and
                // close this screen.
                Intent dataIntent = new Intent(context, ImTestLoadingActivity.class);
                dataIntent.putExtra("ISE_ID_INTENT_KEY",contentId);
                dataIntent.putExtra("IM_SOURCE",imSource);
                dataIntent.putExtra("TITLE_NAME_KEY",titleName);
                dataIntent.putExtra("PRACTICE_TYPE_KEY",practiceType);
                startActivity(dataIntent);

                finish();
            }
        });

        // The play button toggles: it pauses when the shared player is playing, and otherwise
        // resumes from currentIndex with the same source-5 shortcut as the repeat button.
        RxView.clicks(playIcon).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (titles == null || titles.size() == 0){
                    Toast.makeText(context,"暂无数据",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(AudioPlayer.getInstance().getPlayer().isPlaying()) {
                    pausePlayback();
                } else {
                    if (imSource == 5){
                        playCurrentTitle();
                    }else {
                        startPlayback();
                    }
                    switch (imSource){
                        case 2:
                            EventTracker.onEvent(getApplicationContext(),"nandian_fandu");
                            break;
                        case 3:
                            if (practiceType == 1){
                                EventTracker.onEvent(getApplicationContext(),"danyinjie_fandu");
                            }else if (practiceType == 2){
                                EventTracker.onEvent(getApplicationContext(),"doubleyinjie_fandu");
                            }else if (practiceType == 3){
                                EventTracker.onEvent(getApplicationContext(),"duanwen_fandu");
                            }
                            break;
                    }
                }
            }
        });

        // Keeps the highlighted cell in view: it finishes two-step scrolls started by
        // scrollToPosition and returns to the playing cell after a manual drag.
        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The flag is cleared before the call, so the nested scrollToPosition, which now
                // finds the target visible, aligns it with smoothScrollBy and does not queue
                // itself again.
                if (pendingScroll){
                    pendingScroll = false;
                    scrollToPosition(pendingPosition);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    Log.e("changed","SCROLL_STATE_IDLE");
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    // The scrolling flag lets only one snap-back be scheduled per drag burst.
                    // Further drag events within the two seconds are ignored.
                    if (!scrolling){
                        // 手动拖动两秒后滚回正在播放的条目
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrolling = false;
                                // It only snaps back while audio is playing; otherwise the user's
                                // scroll position is kept.
                                if (AudioPlayer.getInstance().getPlayer().isPlaying()){
                                    for (int j = 0; j < displayTitles.size(); j++) {
                                        if (displayTitles.get(j).getId() == titles.get(currentIndex).getId()){
                                            int columnCount = defaultColumnCount;
                                            if (practiceType == 1){
                                                columnCount = singleColumnCount;
                                            }else if (practiceType == 2){
                                                columnCount = twoColumnCount;
                                            }
                                            // Aims four rows above the first cell of the current
                                            // title. For example, with 7 columns and the cell at
                                            // position 40, it scrolls to 40 − 28 = 12; results
                                            // below 0 are clamped to 0.
                                            int index = j-4*columnCount;
                                            if (index<0){
                                                index = 0;
                                            }
                                            scrollToPosition(index);
                                            break;
                                        }
                                    }
                                }
                            }
                        },2000);
                        scrolling = true;
                    }
                }
            }
        });
    }

    /**
     * The package update check runs before playback until playWithoutDialog is set. After that,
     * playback starts at once.
     */
    private void startPlayback(){
        if (playWithoutDialog){
            playCurrentTitle();
        }else {
            PackageUpdater.getInstance().checkUpdate(this, 1,
                    (type,packageBean) -> {
                        // Type 1 shows an update dialog and does not start playback; the dialog's
                        // result decides whether later calls skip the check. The dialog is skipped
                        // when the activity is finishing, so it is never attached to a closing
                        // window.
                        if(type == 1){
                            if(!isFinishing()){
                                PackageUpdateDialog packageUpdateDialog = new PackageUpdateDialog(PTHPracticeActivity.this,packageBean,1);
                                packageUpdateDialog.setListener(result -> {
                                    playWithoutDialog = result;
                                });
                                packageUpdateDialog.show();
                            }
                        }else if(type == 0){
                            // Type 0 both plays and remembers to skip future checks. Any other
                            // type plays but leaves the flag unset, so the check runs again next
                            // time.
                            playWithoutDialog = true;
                            playCurrentTitle();
                        }else {
                            playCurrentTitle();
                        }
                    });
        }
    }

    /**
     * Undoes what playCurrentTitle sets: the play icon goes back to its idle image and the screen
     * may sleep again.
     */
    private void pausePlayback(){
        AudioPlayer.getInstance().pause();
        playIcon.setImageResource(R.drawable.pth_practice_ting);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Plays titles[currentIndex] from its downloaded file. Its progress listener calls this method
     * again for the next title, so one call can play through the rest of the list.
     */
    private void playCurrentTitle(){
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only the last path segment of the audio URL is used. For example, "a/b/c.mp3" resolves
        // to the file "c.mp3" in the app's audio subdirectory.
        String url = titles.get(currentIndex).getAudio_url();
        String[] strs = url.split("/");
        String name = strs[strs.length -1];
        String dPath = PthBaseUtils.getRootPath(context) + PthBaseUtils.getSubDirName(context) + File.separator + name;
        // A missing file shows a toast and stops the chain; the progress callback is never
        // registered, so no later title plays.
        if (!(new File(dPath).exists())){
            Toast.makeText(context, "没有找到这个音频文件",Toast.LENGTH_SHORT).show();
            return;
        }
        AudioPlayer.getInstance().play(dPath, new AudioPlayer.ProgressListener() {
            @Override
            public void onProgress(int total, int percent) {
                // A total of -1 from AudioPlayer is handled as the end of the current clip: all
                // highlights are cleared and playback moves on.
                if (total == -1){
                    for (int j = 0; j < displayTitles.size(); j++) {
                        displayTitles.get(j).setPlay(false);
                    }
                    adapter.notifyDataSetChanged();
                    // currentIndex advances unless repeatCurrent is set. Past the last title it
                    // wraps to 0 and stops, and the icon and screen flag are reset as in
                    // pausePlayback.
                    if (!repeatCurrent){
                        currentIndex ++;
                    }
                    if (currentIndex >= titles.size()){
                        currentIndex = 0;
                        playIcon.setImageResource(R.drawable.pth_practice_ting);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        return;
                    }
                    playCurrentTitle();
                }
            }
        }, new AudioPlayer.PlayStateListener() {
            @Override
            public void onStateChanged(MediaPlayer mp, boolean isPlaying) {
                // On a state change with isPlaying false, the icon switches and every cell sharing
                // the current title's id is highlighted. In type 3 this is every character cell of
                // that title.
                if (!isPlaying){
                    playIcon.setImageResource(R.drawable.pth_practice_zanting);
                    int scrollTo = 0;
                    for (int j = 0; j < displayTitles.size(); j++) {
                        if (displayTitles.get(j).getId() == titles.get(currentIndex).getId()){
                            displayTitles.get(j).setPlay(true);
                            // scrollTo keeps the first matching position, which then anchors the
                            // scroll below.
                            if (scrollTo==0){
                                scrollTo = j;
                            }
                        }else {
                            displayTitles.get(j).setPlay(false);
                        }
                    }
                    adapter.notifyDataSetChanged();

                    int columnCount = defaultColumnCount;
                    if (practiceType == 1){
                        columnCount = singleColumnCount;
                    }else if (practiceType == 2){
                        columnCount = twoColumnCount;
                    }

                    // Scrolls to four rows above the highlighted cell. For example, in type 3 (10
                    // columns) a cell at 57 gives 57 − 40 = 17, clamped at 0.
                    int startPosition = 4*columnCount;

                    int finalScrollTo = scrollTo - startPosition;
                    if (finalScrollTo < 0){
                        finalScrollTo = 0;
                    }
                    int finalScrollTo1 = finalScrollTo;
                    // The 200 ms delay gives notifyDataSetChanged time to lay out the rebound
                    // cells before scrollToPosition reads the visible range.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToPosition(finalScrollTo1);
                        }
                    }, 200);
                }
            }
        }, new AudioPlayer.CompletionListener() {
            @Override
            public void onCompletion2(MediaPlayer mp) {

            }
        }, new AudioPlayer.ErrorListener() {
            @Override
            public void onError2(MediaPlayer mp, int what, int extra) {
                // AudioPlayer reports -1000 for a missing file; every other error code shows a
                // generic playback error.
                if (what == -1000){
                    Toast.makeText(context, "没有找到这个音频文件",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, "播放异常",Toast.LENGTH_SHORT).show();
                }
                Log.e("QBank", "MediaPlayerUtilError: what: " + what + "  extra: " + extra);
            }
        });
    }

    /**
     * Binds one cell per displayTitles entry, colouring the cell of the title being played and
     * mapping a tap back to an index in the activity's play list.
     */
    public class PracticeContentAdapter extends RecyclerView.Adapter {

        /**
         * This is the same list object as displayTitles, not a copy, so setPlay changes made by
         * the activity reach this adapter.
         */
        ArrayList<PTHTitle> titles;

        public PracticeContentAdapter(ArrayList<PTHTitle> titles) {
            this.titles = titles;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createContentHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindContentHolder((ContentViewHolder) viewHolder, i);
        }

        public ContentViewHolder createContentHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the layout params come from the RecyclerView when the
            // view is attached.
            return new ContentViewHolder(View.inflate(context, R.layout.pth_item_practice_content, null));
        }

        public void bindContentHolder(final ContentViewHolder holder, int i) {

            final PTHTitle title = titles.get(i);
            // Blank or whitespace-only pinyin, as in padding cells, shows as empty text.
            if (PthUtils.isBlankText(title.getPinyin().trim())){
                holder.pinyinView.setText("");
            }else {
                String pinyin = TextUtils.isEmpty(title.getPinyin().trim())?"":title.getPinyin().trim();
                holder.pinyinView.setText(pinyin);
            }
            holder.characterView.setText(title.getCharacter());
            // Highlight colour for cells of the title being played; all other cells get the normal
            // pinyin and character colours.
            if (title.isPlay()){
                holder.pinyinView.setTextColor(context.getResources().getColor(R.color.pthcolor1));
                holder.characterView.setTextColor(context.getResources().getColor(R.color.pthcolor1));
            }else {
                holder.pinyinView.setTextColor(context.getResources().getColor(R.color.pthcolor8));
                holder.characterView.setTextColor(context.getResources().getColor(R.color.pthcolor6));
            }

            // The view bound at position 12 is saved for the item guide; it changes whenever a
            // view is rebound to that position.
            if (i == 12){
                contentLayout = holder.rootView;
            }

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on cells with no title or an id of 0 do nothing.
                    if (title == null || title.getId() == 0l){
                        return;
                    }
                    // The adapter's own titles field shadows the activity's, so the qualified
                    // access is needed to search the sorted play list.
                    ArrayList<PTHTitle> playTitles = PTHPracticeActivity.this.titles;
                    // The first title in play order with the tapped id becomes currentIndex.
                    // Playback then starts from there, with the same source-5 shortcut as the
                    // buttons.
                    for (int j = 0; j < playTitles.size(); j++) {
                        if (title.getId() == playTitles.get(j).getId()){
                            currentIndex = j;
                            if (imSource == 5){
                                playCurrentTitle();
                            }else {
                                startPlayback();
                            }
                            break;
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts grid cells, padding included, not titles.
            return titles.size();
        }

        class ContentViewHolder extends RecyclerView.ViewHolder {

            TextView pinyinView;
            TextView characterView;
            ConstraintLayout rootView;

            public ContentViewHolder(View view) {
                super(view);
                pinyinView = (TextView) view.findViewById(R.id.pth_tv_practice_content_pinyin);
                characterView = (TextView) view.findViewById(R.id.pth_tv_practice_content_char);
                rootView = (ConstraintLayout) view.findViewById(R.id.pth_cl_practice_content_root);
            }
        }
    }

    /**
     * Draws the grid lines for the one- and two-syllable layouts: a line under each visible cell
     * and one on its right, with matching item offsets.
     */
    public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Drawn at its intrinsic width and height for every line and every offset.
         */
        private Drawable divider;

        public DividerGridItemDecoration(Context context) {
            divider = context.getResources().getDrawable(R.drawable.shape_pth_test_report_divider_bg);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // 分别画出水平线和垂直线
            drawHorizontalDividers(c, parent);
            // Vertical lines are drawn after horizontal ones, on top of them where they cross.
            drawVerticalDividers(c, parent);
        }

        // 通过判断布局管理器的类型并获取其布局方式来得到布局的列数
        private int getSpanCount(RecyclerView parent) {
            // Only grid and staggered-grid managers are recognised; any other manager yields -1.
            int spanCount = -1;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
            return spanCount;
        }

        // 绘制每个子View底部的水平线
        public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
            // 得到屏幕上可见的子View数量
            int childCount = parent.getChildCount();
            // Only attached children are drawn, so the cost grows with the visible cells, not the
            // full item count.
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                final int left = child.getLeft() - params.leftMargin;
                // The line is widened by the divider's width so that it also covers the corner
                // below the neighbouring vertical line.
                final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        // 绘制每个子View右侧的垂直线
        public void drawVerticalDividers(Canvas c, RecyclerView parent) {
            // 得到屏幕上可见的子View数量
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                final int top = child.getTop() - params.topMargin;
                final int bottom = child.getBottom() + params.bottomMargin;
                // Placed just past the child's right edge, inside the space reserved by
                // getItemOffsets.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        /**
         * For a grid, a cell is last in its row when (pos + 1) is a multiple of spanCount; with 4
         * spans that is 3, 7, 11 and so on. Horizontal staggered grids instead use the positions
         * at or past the count rounded down to a multiple of spanCount.
         */
        private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                     int childCount) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager)
                        .getOrientation();
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    if ((pos + 1) % spanCount == 0) {
                        return true;
                    }
                } else {
                    // This rounds the count down, so a count of 10 with 4 spans gives 8, and
                    // positions 8 and 9 count as last column.
                    childCount = childCount - childCount % spanCount;
                    if (pos >= childCount) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Positions at or past the item count rounded down to a multiple of spanCount count as the
         * last row. With 23 items and 7 spans that is 21 and 22. When the count is an exact
         * multiple, no position reaches the threshold.
         */
        private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                                  int childCount) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                if (pos >= childCount - childCount % spanCount) {
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager)
                        .getOrientation();
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    if (pos >= childCount - childCount % spanCount) {
                        return true;
                    }
                } else {
                    // A horizontal staggered grid swaps the roles, so the last row uses the column
                    // rule.
                    if ((pos + 1) % spanCount == 0) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Reserves room for the lines drawn in onDraw. Last-row cells get right space only,
         * last-column cells get bottom space only, and all others get both. The last-row test runs
         * first, so a cell that is in both the last row and the last column gets right space.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int spanCount = getSpanCount(parent);
            // Uses the adapter's full item count, so row membership is decided for the whole list
            // and not only the attached children.
            int childCount = parent.getAdapter().getItemCount();
            if (isLastRow(parent, parent.getChildLayoutPosition(view), spanCount,
                    childCount)) {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            } else if (isLastColumn(parent, parent.getChildLayoutPosition(view),
                    spanCount, childCount)) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(),
                        divider.getIntrinsicHeight());
            }
        }
    }

    /**
     * Brings a position to the top of the grid. Targets at or above the first visible item use
     * smoothScrollToPosition. Visible targets scroll by their child's top offset, so that row
     * lands exactly at the top.
     */
    private void scrollToPosition(int position){
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if (position <= firstItemPosition) {
            contentList.smoothScrollToPosition(position);
        } else if (position <= lastItemPosition) {
            // Child indexes start at the first visible item. For example, with items 10 to 30
            // visible, target 15 is child 5.
            int top = contentList.getChildAt(position - firstItemPosition).getTop();
            contentList.smoothScrollBy(0, top);
        } else {
            // 目标在可见区域之下，滚动后在onScrolled中再对齐
            contentList.smoothScrollToPosition(position);
            // smoothScrollToPosition stops once the target is just in view at the bottom, so
            // onScrolled then calls this method again to finish aligning it to the top.
            pendingScroll = true;
            pendingPosition = position;
        }
    }

}
