/*
 * Shows one chapter's handout in a WebView, tracking wantedIndex (the chapter last asked for) and
 * shownIndex (the chapter on screen), so asking again for the chapter on screen does nothing.
 * showLecture works through a chain: the handout list from memory, then the cached JSON file, then
 * a LectureApi request answered in handler; then the local .docx, or else a
 * DownloadLectureIntentService download whose broadcast calls showLecture again. Every
 * asynchronous step ends with showLecture(wantedIndex), so the latest chapter asked for wins. The
 * state text doubles as a retry button.
 */
package duia.com.ssx.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.google.gson.JsonParseException;

import duia.com.ssx.activity.helper.DocUrlBuilder;
import duia.com.ssx.activity.main.VideoPlayActivity;
import duia.com.ssx.api.LectureApi;
import duia.com.ssx.base.BaseFragment2;
import duia.com.ssx.bean.BigLecture;
import duia.com.ssx.service.DownloadLectureIntentService;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.GsonUtil;
import duia.com.ssx.utils.NetworkUtils;

import java.io.File;

/**
 * The player screen's second page: the handout of the chapter being watched. The course's handout
 * list comes from the file the handout tab cached (files/lecture_&lt;stage&gt;_&lt;zhsz|jynl&gt;.json)
 * or else from LectureApi.requestLectures; handout i belongs to video chapter i. The handout is
 * read from /sdcard/jsSSX/lecture/&lt;stage&gt;/&lt;chapter name&gt;.docx, downloaded there first by
 * DownloadLectureIntentService when missing, and shown through DocUrlBuilder.
 */
public class LectureListFragment extends BaseFragment2 {

    private final VideoPlayActivity host;
    private WebView webView;
    private TextView stateText;
    private BigLecture handouts;
    /**
     * True while a handout-list request is out, so repeated showLecture calls send only one
     * request.
     */
    private boolean requesting;
    /** The chapter asked for last, and the chapter whose handout is on the page (-1: none). */
    private int wantedIndex = -1;
    private int shownIndex = -1;
    /** The handout file being downloaded (its chapter name), or null. */
    private String downloading;
    private BroadcastReceiver receiver;

    /**
     * Bound to the main looper, so the reply is handled on the UI thread that owns the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != LectureApi.REQUEST_LECTURES) {
                return;
            }
            // Cleared on every reply, success or not, so the next showLecture may ask again.
            requesting = false;
            if (msg.arg1 == LectureApi.STATE_OK) {
                String json = (String) msg.obj;
                handouts = parse(json);
                if (handouts != null) {
                    String cacheName = cacheFileName();
                    if (cacheName != null) {
                        // A good reply is cached under the same name the handout tab reads, so
                        // later openings need no network.
                        FileUtils.writeFile(host, cacheName, json);
                    }
                    // Shows the chapter asked for most recently, which may not be the one that
                    // started the request.
                    showLecture(wantedIndex);
                    return;
                }
            }
            // Both a failed request and unparsable JSON end here.
            showState("讲义加载失败，点击重试");
        }
    };

    public LectureListFragment(VideoPlayActivity host) {
        super(host);
        this.host = host;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.page_video_lecture, null);
        webView = (WebView) view.findViewById(R.id.wv_video_lecture);
        stateText = (TextView) view.findViewById(R.id.tv_video_lecture_state);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgetting shownIndex lets the retry pass the same-chapter check in showLecture.
                shownIndex = -1;
                showLecture(wantedIndex);
            }
        });
        // Until the player asks, the handout of the chapter the screen opened with.
        showLecture(wantedIndex >= 0 ? wantedIndex : host.lectureIndex);
        return view;
    }

    /** Shows the handout of chapter chapterIndex (0-based); loads the handout list first if needed. */
    public void showLecture(int chapterIndex) {
        wantedIndex = chapterIndex;
        // wantedIndex is recorded even before the view exists, so onCreateView can show that
        // chapter later. A chapter already on screen is not reloaded.
        if (webView == null || chapterIndex == shownIndex) {
            return;
        }
        if (handouts == null) {
            String cacheName = cacheFileName();
            String json = cacheName == null ? null : FileUtils.readFile(cacheName, host);
            // An unparsable cache yields null, and the code falls through to the network.
            handouts = json == null ? null : parse(json);
        }
        if (handouts == null) {
            if (!NetworkUtils.isNetworkAvailable(host)) {
                showState(host.getResources().getString(R.string.ssx_no_net));
            } else if (!requesting && courseId() != null) {
                requesting = true;
                showState("讲义加载中...");
                new LectureApi().requestLectures(courseId(), handler);
            }
            return;
        }
        // Chapters are matched by position. For example, with 8 handouts, chapter index 8 shows
        // 本章暂无讲义.
        if (handouts.resInfo == null || chapterIndex < 0 || chapterIndex >= handouts.resInfo.size()) {
            showState("本章暂无讲义");
            return;
        }
        BigLecture.ResInfo handout = handouts.resInfo.get(chapterIndex);
        String stage = stageFolder();
        File file = new File(Environment.getExternalStorageDirectory() + "/jsSSX/lecture/" + stage,
                handout.chapterName + ".docx");
        if (file.isFile()) {
            stateText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The WebView loads the URL DocUrlBuilder builds from the local file path.
            webView.loadUrl(DocUrlBuilder.buildUrl(file.getPath()));
            shownIndex = chapterIndex;
            return;
        }
        // A download of this same handout is already running, so this waits for its broadcast
        // instead of starting another.
        if (handout.chapterName.equals(downloading)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(host)) {
            showState(host.getResources().getString(R.string.ssx_no_net));
            return;
        }
        // The receiver is registered before the service is started, so the finish broadcast cannot
        // arrive unheard.
        listenForDownload();
        // Only one handout is tracked. Asking for another chapter while one downloads replaces
        // downloading, and the first handout's broadcast is then ignored.
        downloading = handout.chapterName;
        showState("讲义下载中...");
        Intent intent = new Intent(host, DownloadLectureIntentService.class);
        intent.putExtra("download_lecture_url", handout.pptUrl);
        intent.putExtra("download_ppt_chapter_Name", handout.chapterName);
        // The stage folder goes to the service as download_fileName, matching the path checked
        // above.
        intent.putExtra("download_fileName", stage);
        host.startService(intent);
    }

    private void listenForDownload() {
        // At most one receiver is registered at a time.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String chapterName = intent.getStringExtra("chapter_Name");
                // Broadcasts for other handouts are ignored and leave the receiver registered.
                if (chapterName == null || !chapterName.equals(downloading)) {
                    return;
                }
                downloading = null;
                // The receiver unregisters itself after its one matching broadcast.
                host.unregisterReceiver(this);
                receiver = null;
                // Any value other than "finish" counts as a failure, and the state text then
                // offers a retry.
                if ("finish".equals(intent.getStringExtra("download_finished"))) {
                    showLecture(wantedIndex);
                } else {
                    showState("讲义下载失败，点击重试");
                }
            }
        };
        host.registerReceiver(receiver, new IntentFilter(DownloadLectureIntentService.ACTION_FINISHED));
    }

    private void showState(String text) {
        // Before onCreateView there is no view to show the state on.
        if (stateText == null) {
            return;
        }
        webView.setVisibility(View.GONE);
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(text);
    }

    private static BigLecture parse(String json) {
        try {
            return GsonUtil.fromJson(json, BigLecture.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private String stageFolder() {
        // Any other tabChoose, null included, uses the 中学 folder, whereas courseId and
        // cacheFileName return null for unknown values.
        if ("PRIMARY".equals(host.tabChoose)) {
            return "小学";
        } else if ("CHILD".equals(host.tabChoose)) {
            return "幼儿";
        }
        return "中学";
    }

    /** The course id of the screen's stage and subject ("24".."29"), or null for other values. */
    private String courseId() {
        int base;
        if ("MIDDLE".equals(host.tabChoose)) {
            base = 24;
        } else if ("PRIMARY".equals(host.tabChoose)) {
            base = 25;
        } else if ("CHILD".equals(host.tabChoose)) {
            base = 26;
        } else {
            return null;
        }
        // homeNavigation "2" adds 3 to the base, so PRIMARY with "2" gives "28". Any other
        // navigation value gives null.
        if ("1".equals(host.homeNavigation)) {
            return String.valueOf(base);
        } else if ("2".equals(host.homeNavigation)) {
            return String.valueOf(base + 3);
        }
        return null;
    }

    /** The handout tab's cache file of the screen's stage and subject, or null. */
    private String cacheFileName() {
        String stage;
        if ("MIDDLE".equals(host.tabChoose)) {
            stage = "middle";
        } else if ("PRIMARY".equals(host.tabChoose)) {
            stage = "primary";
        } else if ("CHILD".equals(host.tabChoose)) {
            stage = "child";
        } else {
            return null;
        }
        // For example, CHILD with "2" gives lecture_child_jynl.json, the same name that
        // onCreateView's cache read and the reply handler's write use.
        if ("1".equals(host.homeNavigation)) {
            return "lecture_" + stage + "_zhsz.json";
        } else if ("2".equals(host.homeNavigation)) {
            return "lecture_" + stage + "_jynl.json";
        }
        return null;
    }
}
