/*
 * Builds one ListViewState per row of the fragment's newLecturesList on a worker thread, then
 * hands the results to the main thread. The main thread replaces showList and watchedTitles and
 * asks the adapter to redraw. The constructor raises the fragment's isThread flag and both ways
 * out of run lower it. The fragment's lists are written only inside the posted Runnable; the
 * worker only reads.
 */
package duia.com.ssx.fragment;

import android.os.Handler;
import android.os.Looper;

import duia.com.ssx.activity.main.StudyActivity;
import duia.com.ssx.bean.ListViewState;
import duia.com.ssx.bean.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads, off the main thread, the download state (jsssx, by lecture name and the stage's subject
 * code) and watched state (videostate, for the user) of every row of the video tab, then puts
 * them in showList (and the watched lecture names in watchedTitles) and redraws the list.
 * isThread is true while it runs.
 */
public class DbShowThread extends Thread {

    private final VideoFragment fragment;

    public DbShowThread(VideoFragment fragment) {
        super("DbShowThread");
        this.fragment = fragment;
        // Raised in the constructor, before start, so isThread is already true on the creating
        // thread when the constructor returns.
        fragment.isThread = true;
    }

    @Override
    public void run() {
        final List<ListViewState> states = new ArrayList<ListViewState>();
        final List<String> watched = new ArrayList<String>();
        try {
            StudyActivity host = (StudyActivity) fragment.getActivity();
            // With no host activity the subject is null, so no row gets a download state and all
            // of them keep the default.
            String subject = host == null ? null : subject(host.tab_choose);
            // The loop reads a snapshot taken now, not the fragment's live list.
            List<Video.Lecture> lectures = new ArrayList<Video.Lecture>(fragment.newLecturesList);
            for (Video.Lecture lecture : lectures) {
                ListViewState state = new ListViewState();
                if (fragment.downloadDao != null && subject != null) {
                    state.setDownloadState(fragment.downloadDao.find(lecture.lectureName, subject));
                }
                // Without a videoStateDao every row counts as not watched.
                boolean isWatched = fragment.videoStateDao != null
                        && fragment.videoStateDao.findIsWatched(lecture.videoId, fragment.user_id);
                // Stored as the strings "true" and "false"; LectureListAdapter compares against
                // "true".
                state.setWatchSatet(isWatched ? "true" : "false");
                // Two rows with the same lecture name add that name to watchedTitles only once.
                if (isWatched && !watched.contains(lecture.lectureName)) {
                    watched.add(lecture.lectureName);
                }
                // One state per row, in row order, so showList index i belongs to newLecturesList
                // position i, which is how LectureListAdapter looks it up.
                states.add(state);
            }
        } catch (RuntimeException e) {
            // The fragment went away while reading (its databases closed); nothing to show.
            fragment.isThread = false;
            return;
        }
        // Posted to the main looper so showList, watchedTitles and the adapter are touched only on
        // the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.isThread = false;
                // With no showList the results are dropped, but isThread has already been cleared
                // above.
                if (fragment.showList == null) {
                    return;
                }
                fragment.showList.clear();
                fragment.showList.addAll(states);
                if (fragment.watchedTitles != null) {
                    fragment.watchedTitles.clear();
                    fragment.watchedTitles.addAll(watched);
                }
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /** The subject code of the jsssx table for a stage: "1" 中学, "2" 小学, "3" 幼儿. */
    private static String subject(String tabChoose) {
        // Any other stage, null included, gives null.
        if ("MIDDLE".equals(tabChoose)) {
            return "1";
        } else if ("PRIMARY".equals(tabChoose)) {
            return "2";
        } else if ("CHILD".equals(tabChoose)) {
            return "3";
        }
        return null;
    }
}
