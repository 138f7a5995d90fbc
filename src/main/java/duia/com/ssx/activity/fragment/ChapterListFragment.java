/*
 * Builds three parallel per-row lists once, in the constructor, from the application's chapters,
 * and feeds them to the inner adapter; the row index doubles as the player's lecture index. A tap
 * on a lecture row sets the host's lecture fields and calls playVideo. refresh recomputes the
 * state column from the host's jsssx and videostate DAOs, and needs calling again after downloads
 * or viewing change. The constructor also sets host.lectureIndex, which the handout page reads.
 */
package duia.com.ssx.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

import duia.com.ssx.activity.main.VideoPlayActivity;
import duia.com.ssx.base.BaseFragment2;
import duia.com.ssx.bean.Video;
import duia.com.ssx.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The player screen's first page: the course's chapters and their video lectures, from the
 * chapters the application holds. Rows are laid out as the player counts them: per chapter one
 * title row (standing on the chapter's first lecture), then all its lectures, so that row i is
 * the player's lecture i. A tap on a lecture plays it; the lecture playing is marked, and each
 * lecture shows whether it was watched (videostate) and downloaded (jsssx).
 */
public class ChapterListFragment extends BaseFragment2 {

    private final VideoPlayActivity host;
    /**
     * Per row, the lecture. A title row holds its chapter's first lecture, so all the per-row
     * lists keep the same length.
     */
    private final List<Video.Lecture> rows = new ArrayList<Video.Lecture>();
    /** Per row: the chapter title for a title row, null for a lecture row. */
    private final List<String> titles = new ArrayList<String>();
    /** Per row: the index of its chapter. */
    private final List<Integer> rowChapters = new ArrayList<Integer>();
    /** Per row: the text of its state column. */
    private final List<String> states = new ArrayList<String>();
    private ListView listView;
    private RowAdapter adapter;

    public ChapterListFragment(VideoPlayActivity host) {
        super(host);
        this.host = host;
        List<Video.Chapters> chapters = SSXApplication.instance.getChapters();
        if (chapters != null) {
            for (int c = 0; c < chapters.size(); c++) {
                List<Video.Lecture> lectures = chapters.get(c).lectures;
                // For example, chapters of 3 and 2 lectures give seven rows (title, L0, L1, L2,
                // title, L0, L1), with rowChapters 0,0,0,0,1,1,1.
                rows.add(lectures.get(0));
                titles.add("第" + (c + 1) + "章：" + chapters.get(c).chapterName);
                rowChapters.add(c);
                for (Video.Lecture lecture : lectures) {
                    rows.add(lecture);
                    titles.add(null);
                    rowChapters.add(c);
                }
            }
        }
        // The handout page follows the chapter of the lecture the screen opens with.
        host.lectureIndex = host.getChapterIndex();
        // Fills states now so the adapter can draw before any later refresh.
        refresh();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.page_video_chapters, null);
        listView = (ListView) view.findViewById(R.id.lv_video_chapters);
        adapter = new RowAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Taps on title rows do nothing.
                if (titles.get(position) == null) {
                    playAt(position);
                }
            }
        });
        int current = currentRow();
        // Row 0 is always a title row, so any found lecture is above 0. Selecting current - 1 puts
        // the row above the playing lecture at the top, which is the chapter title when the
        // lecture is its chapter's first.
        if (current > 0) {
            listView.setSelection(current - 1);
        }
        return view;
    }

    /** Plays the lecture of row position (a row of the layout described above). */
    public void playAt(int position) {
        if (position < 0 || position >= rows.size()) {
            return;
        }
        Video.Lecture lecture = rows.get(position);
        // lectureIndex receives the chapter index, not the row, which is what the handout page
        // reads.
        host.lectureIndex = rowChapters.get(position);
        host.videoName = lecture.lectureName;
        host.lectureId = lecture.id;
        host.videoLength = lecture.videoLength;
        // Starts from the beginning instead of any saved position.
        host.playPosition = 0;
        host.playVideo(lecture.videoId);
        if (adapter != null) {
            // Redraws to move the 正在播放 mark. The adapter is null until the view is created.
            adapter.notifyDataSetChanged();
        }
    }

    /** Reads the watched and downloaded state of every lecture again and redraws the list. */
    public void refresh() {
        states.clear();
        String userId = PrefUtils.getString(host, "User_id", "");
        for (int i = 0; i < rows.size(); i++) {
            String state = "";
            // Title rows keep an empty state.
            if (titles.get(i) == null) {
                Video.Lecture lecture = rows.get(i);
                if (host.downloadDao != null && host.tabType != null) {
                    // The lookup uses the lecture name as the title and the screen's tabType as
                    // the subject. It matches a jsssx row only when the downloaded file was named
                    // after the lecture and tabType holds the same subject code.
                    String download = host.downloadDao.find(lecture.lectureName, host.tabType);
                    if ("true".equals(download)) {
                        state = "已下载";
                    } else if ("false".equals(download)) {
                        state = "下载中";
                    }
                }
                // The download state wins: 已学完 shows only for lectures with neither a "true" nor a
                // "false" row.
                if (state.length() == 0 && host.videoStateDao != null
                        && host.videoStateDao.findIsWatched(lecture.videoId, userId)) {
                    state = "已学完";
                }
            }
            states.add(state);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The first lecture row of the lecture playing, or -1. */
    private int currentRow() {
        String videoId = host.getVideoId();
        for (int i = 0; i < rows.size(); i++) {
            // The first match wins. A video id appearing twice scrolls only to its first row,
            // although getView colours both rows as playing.
            if (titles.get(i) == null && rows.get(i).videoId != null && rows.get(i).videoId.equals(videoId)) {
                return i;
            }
        }
        return -1;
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
            // One layout holds both a chapter title and a lecture block, and each row shows only
            // one of them, so any recycled view fits either kind of row.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(host).inflate(R.layout.item_study_video, parent, false);
            TextView title = (TextView) view.findViewById(R.id.tv_chapter_title);
            View lectureRow = view.findViewById(R.id.rl_lecture_item);
            String chapterTitle = titles.get(position);
            if (chapterTitle != null) {
                title.setVisibility(View.VISIBLE);
                title.setText(chapterTitle);
                lectureRow.setVisibility(View.GONE);
                return view;
            }
            title.setVisibility(View.GONE);
            lectureRow.setVisibility(View.VISIBLE);
            Video.Lecture lecture = rows.get(position);
            TextView name = (TextView) view.findViewById(R.id.tv_lecture_name);
            TextView length = (TextView) view.findViewById(R.id.tv_lecture_length);
            TextView state = (TextView) view.findViewById(R.id.tv_lecture_state);
            name.setText(lecture.lectureName);
            length.setText(lecture.videoLength);
            boolean playing = lecture.videoId != null && lecture.videoId.equals(host.getVideoId());
            name.setTextColor(host.getResources().getColor(playing ? R.color.ssx_main_color : R.color.homeblack));
            // The playing mark overrides the stored state. The bounds check gives empty text if
            // states is shorter than rows.
            state.setText(playing ? "正在播放" : (position < states.size() ? states.get(position) : ""));
            return view;
        }
    }
}
