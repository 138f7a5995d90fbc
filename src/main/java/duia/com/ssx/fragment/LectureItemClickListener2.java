/*
 * Starts VideoPlayActivity for a lecture row of the video tab, with the lecture's videoId, name,
 * id and length plus the stage and subject. The row position indexes newLecturesList, the same
 * list LectureListAdapter draws.
 */
package duia.com.ssx.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import duia.com.ssx.activity.main.StudyActivity;
import duia.com.ssx.activity.main.VideoPlayActivity;
import duia.com.ssx.bean.Video;

/** A lecture row of the video tab opens the player on that lecture; title rows do nothing. */
public class LectureItemClickListener2 implements AdapterView.OnItemClickListener {

    private final VideoFragment fragment;

    public LectureItemClickListener2(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // titleIndex marks position 0 and every countList value as a title row; without an adapter
        // rows cannot be told apart, so nothing opens.
        if (fragment.adapter == null || fragment.adapter.titleIndex(position) >= 0) {
            return;
        }
        // Title rows also hold positions in newLecturesList, so the position is used without any
        // shift.
        Video.Lecture lecture = fragment.newLecturesList.get(position);
        StudyActivity host = (StudyActivity) fragment.getActivity();
        Intent intent = new Intent(host, VideoPlayActivity.class);
        intent.putExtra("videoId", lecture.videoId);
        intent.putExtra("videoName", lecture.lectureName);
        intent.putExtra("id", lecture.id);
        intent.putExtra("videoLength", lecture.videoLength);
        intent.putExtra("home_navigation", fragment.text);
        // No videoPlayPosition extra is sent here, unlike FloatBarClickListener.
        intent.putExtra("tab_choose", host.tab_choose);
        host.startActivity(intent);
    }
}
