/*
 * Builds a flat list from the chapters SSXApplication holds. Three parallel lists share one index,
 * the ListView position: the lecture (null for a chapter title row), the title text, and the
 * download state read from MyDownloadDao. A selection is kept twice, in checkedItems as positions
 * and in selectedItems as lectures. toggle, selectAll and refreshStates change the two together.
 * The subject code and storage folder come from the host activity's current tab, read at each
 * call. resetViews rebuilds everything and clears the ticks, refreshStates only re-reads the
 * states, and startDownloads enqueues the ticked lectures.
 */
package duia.com.ssx.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.activity.download.DownloadManager;
import duia.com.ssx.activity.main.StudyActivity;
import duia.com.ssx.activity.main.VideoPlayActivity;
import duia.com.ssx.bean.Video;
import duia.com.ssx.db.MyDownloadDao;
import duia.com.ssx.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom pop-up for choosing lectures to download: every chapter (title row) with its lectures,
 * from the chapters the application holds, each lecture with a check box and its download state
 * (jsssx table: 已下载 / 下载中); lectures already downloaded or queued cannot be chosen. "全选"
 * ticks all that can be chosen. The start and close buttons (ids tv_download_start,
 * tv_download_close) go to the listener given; it enqueues the choice with
 * {@link #startDownloads(DownloadManager)}.
 * <p>
 * from names the host, whose stage the downloads go to: "VideoPlay" (VideoPlayActivity.tabChoose)
 * or "Study" (StudyActivity.tab_choose).
 */
public class DownloadPopWindow extends PopupWindow {

    /** The rows ticked (positions in the list). */
    public final List<Integer> checkedItems = new ArrayList<Integer>();
    /** The lectures ticked, in the order they were ticked. */
    public final List<Video.Lecture> selectedItems = new ArrayList<Video.Lecture>();

    /**
     * Host activity, also the Context for inflating views and opening MyDownloadDao.
     */
    private final Activity activity;
    private final String from;
    /**
     * One entry per list row, in display order; a null entry marks a chapter title row.
     */
    private final List<Video.Lecture> rows = new ArrayList<Video.Lecture>();
    /** Per row: the chapter title of a title row, null for a lecture row. */
    private final List<String> titles = new ArrayList<String>();
    /** Per row: downloadState of the lecture in the jsssx table ("" when it has no row). */
    private final List<String> states = new ArrayList<String>();
    /**
     * Reads rows, titles, states and checkedItems directly, so each change to them is followed by
     * notifyDataSetChanged.
     */
    private final RowAdapter adapter = new RowAdapter();
    /**
     * The "全选" button, whose text updateSelectAllText switches.
     */
    private final TextView selectAllText;

    /**
     * listener gets the clicks on both the start and the close button; it tells them apart by view
     * id.
     */
    public DownloadPopWindow(Activity activity, View.OnClickListener listener, String from) {
        super(activity);
        this.activity = activity;
        this.from = from;
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_download_video, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed height of 400 dp, converted to pixels for this screen.
        setHeight(DensityUtil.dipToPx(activity, 400));
        // Focusable and outside-touchable with a background drawable, so a touch outside the
        // window closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        ListView list = (ListView) content.findViewById(R.id.lv_download_select);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // toggle ignores title rows and lectures that already have a download state.
                toggle(position);
            }
        });
        content.findViewById(R.id.tv_download_start).setOnClickListener(listener);
        content.findViewById(R.id.tv_download_close).setOnClickListener(listener);
        selectAllText = (TextView) content.findViewById(R.id.tv_download_all);
        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticks all when everything selectable is ticked, and otherwise ticks all. With
                // nothing selectable, allSelected is true, so this only clears.
                selectAll(!allSelected());
            }
        });
        // Must come after selectAllText is assigned, because refreshStates ends in
        // updateSelectAllText.
        resetViews();
    }

    /** Starts over: reads the chapters and download states again and unticks everything. */
    public void reset() {
        resetViews();
    }

    /** Rebuilds the rows from the chapters held now and their download states; nothing ticked. */
    public void resetViews() {
        // states is not cleared here; refreshStates rebuilds it for the new rows.
        rows.clear();
        titles.clear();
        List<Video.Chapters> chapters = SSXApplication.instance.getChapters();
        // With no chapters the list stays empty.
        if (chapters != null) {
            for (int c = 0; c < chapters.size(); c++) {
                // Chapters of 3 and 2 lectures give positions 0 (title "第1章：…"), 1–3 (lectures), 4
                // (title "第2章：…") and 5–6 (lectures).
                rows.add(null);
                titles.add("第" + (c + 1) + "章：" + chapters.get(c).chapterName);
                for (Video.Lecture lecture : chapters.get(c).lectures) {
                    rows.add(lecture);
                    titles.add(null);
                }
            }
        }
        // Positions in checkedItems point at the old rows, so the selection is dropped before the
        // states are read.
        checkedItems.clear();
        selectedItems.clear();
        refreshStates();
    }

    /** Reads the download state of every lecture again, keeping what is ticked. */
    public void refreshStates() {
        // Rebuilt in the order of rows, so states.get(i) always belongs to rows.get(i).
        states.clear();
        String subject = getSubject();
        // A new DAO for each refresh, closed in finally even when find throws.
        MyDownloadDao dao = new MyDownloadDao(activity);
        try {
            for (Video.Lecture lecture : rows) {
                // Title rows, and lectures with no record in the table, get "", which means
                // selectable.
                String state = lecture == null ? null : dao.find(lecture.lectureName, subject);
                states.add(state == null ? "" : state);
            }
        } finally {
            dao.closeDB();
        }
        // Runs backwards because remove(i) takes an index and moves later entries down. A tick is
        // dropped when its lecture has gained a state, for example one that has begun downloading.
        for (int i = checkedItems.size() - 1; i >= 0; i--) {
            int position = checkedItems.get(i);
            if (!selectable(position)) {
                checkedItems.remove(i);
                // remove(Object) drops the first matching lecture, keeping selectedItems in step
                // with checkedItems.
                selectedItems.remove(rows.get(position));
            }
        }
        updateSelectAllText();
        adapter.notifyDataSetChanged();
    }

    /**
     * Enqueues every ticked lecture into /sdcard/jsSSX/video/&lt;stage&gt;/&lt;lecture name&gt;.mp4 with
     * the stage's subject code; returns how many were enqueued.
     */
    public int startDownloads(DownloadManager manager) {
        // Subject and folder come from the tab at the time of the call, so they match what
        // refreshStates looks up.
        String subject = getSubject();
        // With the "PRIMARY" tab this is <external storage>/jsSSX/video/小学, and each file becomes
        // <lecture name>.mp4 inside it.
        String dir = Environment.getExternalStorageDirectory() + "/jsSSX/video/" + getStageFolder();
        int count = 0;
        // Loops over a copy, so the loop does not depend on selectedItems staying the same while
        // addNewDownload runs. The selection itself is left as it was.
        for (Video.Lecture lecture : new ArrayList<Video.Lecture>(selectedItems)) {
            try {
                manager.addNewDownload(videoUrl(lecture.videoId), lecture.lectureName,
                        dir + "/" + lecture.lectureName + ".mp4", lecture.videoId, subject, null);
                count++;
            } catch (DbException e) {
                // A lecture whose enqueue throws is logged and not counted, so the result can be
                // less than selectedItems.size().
                LogUtils.e(e.getMessage(), e);
            }
        }
        return count;
    }

    /** The address a lecture's video is fetched from (the same host the player streams from). */
    static String videoUrl(String videoId) {
        return "http://union.bokecc.com/file/YOUR_BOKECC_USER_ID/" + videoId + ".mp4";
    }

    private String getTabChoose() {
        // Both the from string and the activity's real type must match; otherwise null comes back
        // and the middle-school defaults apply.
        if ("VideoPlay".equals(from) && activity instanceof VideoPlayActivity) {
            return ((VideoPlayActivity) activity).tabChoose;
        } else if ("Study".equals(from) && activity instanceof StudyActivity) {
            return ((StudyActivity) activity).tab_choose;
        }
        return null;
    }

    /** The subject code of the jsssx table: "1" 中学, "2" 小学, "3" 幼儿. */
    private String getSubject() {
        String tab = getTabChoose();
        if ("PRIMARY".equals(tab)) {
            return "2";
        } else if ("CHILD".equals(tab)) {
            return "3";
        }
        // Any other tab, null included, maps to "1".
        return "1";
    }

    /**
     * Uses the same tab mapping as getSubject; the two must change together.
     */
    private String getStageFolder() {
        String tab = getTabChoose();
        if ("PRIMARY".equals(tab)) {
            return "小学";
        } else if ("CHILD".equals(tab)) {
            return "幼儿";
        }
        return "中学";
    }

    private boolean selectable(int position) {
        // True only for a lecture row whose state is known and empty. A position beyond states
        // counts as not selectable.
        return rows.get(position) != null && position < states.size() && states.get(position).length() == 0;
    }

    private void toggle(int position) {
        if (!selectable(position)) {
            return;
        }
        // indexOf boxes the position, and remove(index) then removes by index, not by value.
        int index = checkedItems.indexOf(position);
        if (index >= 0) {
            checkedItems.remove(index);
            selectedItems.remove(rows.get(position));
        } else {
            checkedItems.add(position);
            selectedItems.add(rows.get(position));
        }
        updateSelectAllText();
        adapter.notifyDataSetChanged();
    }

    private boolean allSelected() {
        // True when there are no selectable rows at all.
        for (int i = 0; i < rows.size(); i++) {
            if (selectable(i) && !checkedItems.contains(i)) {
                return false;
            }
        }
        return true;
    }

    private void selectAll(boolean select) {
        // Both lists are rebuilt in row order, so the order of ticking is lost here.
        checkedItems.clear();
        selectedItems.clear();
        if (select) {
            for (int i = 0; i < rows.size(); i++) {
                if (selectable(i)) {
                    checkedItems.add(i);
                    selectedItems.add(rows.get(i));
                }
            }
        }
        updateSelectAllText();
        adapter.notifyDataSetChanged();
    }

    private void updateSelectAllText() {
        // Shows "取消全选" only when something is ticked and every selectable row is ticked; with
        // nothing selectable it stays "全选".
        selectAllText.setText(!checkedItems.isEmpty() && allSelected() ? "取消全选" : "全选");
    }

    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled between title and lecture use, so each branch resets visibility,
            // typeface and state text.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(R.layout.item_download_select, parent, false);
            CheckBox box = (CheckBox) view.findViewById(R.id.cb_download_select);
            TextView name = (TextView) view.findViewById(R.id.tv_download_name);
            TextView state = (TextView) view.findViewById(R.id.tv_download_state);
            Video.Lecture lecture = rows.get(position);
            if (lecture == null) {
                box.setVisibility(View.GONE);
                name.setText(titles.get(position));
                name.setTypeface(Typeface.DEFAULT_BOLD);
                state.setText("");
                return view;
            }
            name.setText(lecture.lectureName);
            name.setTypeface(Typeface.DEFAULT);
            // Falls back to "" if states is shorter than rows.
            String downloadState = position < states.size() ? states.get(position) : "";
            box.setVisibility(View.VISIBLE);
            // Disabled for any lecture that has a state; the check mark only mirrors checkedItems.
            box.setEnabled(downloadState.length() == 0);
            box.setChecked(checkedItems.contains(position));
            // "true" is read as downloaded; any other non-empty state counts as still downloading.
            if ("true".equals(downloadState)) {
                state.setText("已下载");
            } else if (downloadState.length() > 0) {
                state.setText("下载中");
            } else {
                state.setText("");
            }
            return view;
        }
    }
}
