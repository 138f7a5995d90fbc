/*
 * Resumes the lecture last watched in the current course. It maps the host's stage and the
 * fragment's subject to a course id, checks that lastvideostate has a row for the user and that
 * course, reads the row, and starts VideoPlayActivity with its video, length and play position.
 * Stage and subject are passed on as well.
 */
package duia.com.ssx.fragment;

import android.content.Intent;
import android.view.View;

import duia.com.ssx.activity.main.StudyActivity;
import duia.com.ssx.activity.main.VideoPlayActivity;
import duia.com.ssx.bean.LastVideoState;

/**
 * The "已学到" bar of the video tab: opens the player on the lecture last watched in this course,
 * at the position reached (lastvideostate of the user and the course id).
 */
public class FloatBarClickListener implements View.OnClickListener {

    private final VideoFragment fragment;

    public FloatBarClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the fragment is attached to a StudyActivity.
        StudyActivity host = (StudyActivity) fragment.getActivity();
        String courseId = courseId(host.tab_choose, fragment.text);
        // An unknown stage or subject, or no saved row, leaves the click with no effect;
        // findBoolean is checked so that findOne is called only when a row exists.
        if (courseId == null || !fragment.lastVideoStateDao.findBoolean(fragment.user_id, courseId)) {
            return;
        }
        LastVideoState last = fragment.lastVideoStateDao.findOne(fragment.user_id, courseId);
        Intent intent = new Intent(host, VideoPlayActivity.class);
        intent.putExtra("videoId", last.getVideoId());
        intent.putExtra("videoName", last.getVideoName());
        // The id is stored as text; text that is not a number sends 0.
        intent.putExtra("id", parseInt(last.getvId()));
        intent.putExtra("videoLength", last.getVideoLength());
        // Parsed and turned back into text so a stored value like "125" goes on as "125" and one
        // that is not a number goes on as "0".
        intent.putExtra("videoPlayPosition", String.valueOf(parseInt(last.getVideoPlayLength())));
        intent.putExtra("home_navigation", fragment.text);
        intent.putExtra("tab_choose", host.tab_choose);
        host.startActivity(intent);
    }

    /**
     * Returns 0 for text that is not a number; a null argument also ends up as 0, because
     * Integer.parseInt throws NumberFormatException for it.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The course id of a stage and subject, "24".."29"; null for other values. */
    private static String courseId(String tabChoose, String text) {
        // Stages give bases 24, 25 and 26; subject "1" keeps the base and "2" adds 3. For example
        // CHILD with "2" gives 26 + 3 = "29", and MIDDLE with "1" gives "24".
        int base;
        if ("MIDDLE".equals(tabChoose)) {
            base = 24;
        } else if ("PRIMARY".equals(tabChoose)) {
            base = 25;
        } else if ("CHILD".equals(tabChoose)) {
            base = 26;
        } else {
            return null;
        }
        if ("1".equals(text)) {
            return String.valueOf(base);
        } else if ("2".equals(text)) {
            return String.valueOf(base + 3);
        }
        return null;
    }
}
