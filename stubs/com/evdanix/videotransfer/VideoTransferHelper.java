/*
 * Stand-in for the maker's video-course module (com.evdanix.videotransfer, not in the project),
 * whose player opens a course's lessons by course id and sku. The app has no such player, so the
 * request is only logged.
 */
package com.evdanix.videotransfer;

import android.util.Log;

public class VideoTransferHelper {

    private static final VideoTransferHelper INSTANCE = new VideoTransferHelper();

    public static VideoTransferHelper getInstance() {
        return INSTANCE;
    }

    public void gotoVideoPlay(boolean fromHome, boolean showChapters, int userPermission, int courseId, int lectureId,
                              int sku, int source, String title, boolean offline, boolean landscape) {
        Log.i("VideoTransferHelper", "course " + courseId + " of sku " + sku + " (" + title + "), permission "
                + userPermission + ": no video-course player in this app");
    }
}
