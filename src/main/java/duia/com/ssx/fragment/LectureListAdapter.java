/*
 * Presents the video tab as one flat list in which title rows and lecture rows share positions in
 * newLecturesList. titleIndex tells them apart by countList, the positions where the chapters
 * after the first begin. Title rows take their text from titleList; lecture rows take theirs from
 * the lecture and the matching entry of showList, which DbShowThread fills in row order. Every row
 * uses one layout and switches between its title view and its lecture block by visibility, so both
 * are set on every call.
 */
package duia.com.ssx.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.jsssx.R;

import duia.com.ssx.bean.ListViewState;
import duia.com.ssx.bean.Video;

/**
 * Rows of the video tab: newLecturesList, where each chapter starts with a title row (at 0 and at
 * each value of countList) followed by its lectures; a lecture row shows its running time and,
 * from showList, whether it is downloaded or watched.
 */
public class LectureListAdapter extends BaseAdapter {

    private final VideoFragment fragment;

    public LectureListAdapter(VideoFragment fragment) {
        this.fragment = fragment;
    }

    /** The chapter index of a title row, or -1 for a lecture row. */
    int titleIndex(int position) {
        if (position == 0) {
            return 0;
        }
        for (int i = 0; i < fragment.countList.size(); i++) {
            if (fragment.countList.get(i) == position) {
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return fragment.newLecturesList.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.newLecturesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_video, parent, false);
        TextView title = (TextView) view.findViewById(R.id.tv_chapter_title);
        View lectureRow = view.findViewById(R.id.rl_lecture_item);
        int chapter = titleIndex(position);
        if (chapter >= 0) {
            title.setVisibility(View.VISIBLE);
            // A chapter beyond the end of titleList shows an empty title.
            title.setText(chapter < fragment.titleList.size() ? fragment.titleList.get(chapter) : "");
            lectureRow.setVisibility(View.GONE);
            return view;
        }
        title.setVisibility(View.GONE);
        lectureRow.setVisibility(View.VISIBLE);
        Video.Lecture lecture = fragment.newLecturesList.get(position);
        ((TextView) view.findViewById(R.id.tv_lecture_name)).setText(lecture.lectureName);
        ((TextView) view.findViewById(R.id.tv_lecture_length)).setText(lecture.videoLength);
        String stateText = "";
        // showList can be shorter than the row list, as when DbShowThread has not yet finished;
        // such rows show no state text.
        if (fragment.showList != null && position < fragment.showList.size()) {
            ListViewState state = fragment.showList.get(position);
            // The download state wins over the watched flag, so a watched and downloaded lecture
            // shows 已下载. Only "true" and "false" count; any other download value, such as the null
            // left when no subject was found, falls through to the watched check.
            if ("true".equals(state.getDownloadState())) {
                stateText = "已下载";
            } else if ("false".equals(state.getDownloadState())) {
                stateText = "下载中";
            } else if ("true".equals(state.getWatchSatet())) {
                stateText = "已学完";
            }
        }
        ((TextView) view.findViewById(R.id.tv_lecture_state)).setText(stateText);
        return view;
    }
}
