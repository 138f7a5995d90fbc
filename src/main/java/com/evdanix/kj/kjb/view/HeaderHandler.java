/*
 * Restores an ImgListView's header image to its resting size and matrix whenever any message
 * reaches this handler.
 */
package com.evdanix.kj.kjb.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

/** When the finger lifts, the stretched header image of an ImgListView goes back to its fitted size. */
class HeaderHandler extends Handler {

    private final ImgListView listView;

    HeaderHandler(ImgListView listView) {
        // Bound to the main looper, so the view changes below always run on the UI thread,
        // whichever thread sends the message.
        super(Looper.getMainLooper());
        this.listView = listView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Before the header image exists there is nothing to restore. msg.what is never read.
        if (listView.headerImageView == null) {
            return;
        }
        // Order matters here. The drag offset is cleared and the matrix is copied from baseMatrix
        // before new layout params give the fitted size, and only then is the matrix applied.
        listView.dragOffset = 0;
        listView.imageMatrix.set(listView.baseMatrix);
        listView.headerImageView.setLayoutParams(new RelativeLayout.LayoutParams(
                (int) listView.scaledWidth, (int) listView.scaledHeight));
        listView.headerImageView.setImageMatrix(listView.imageMatrix);
    }
}
