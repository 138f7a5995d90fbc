/*
 * Retry handler for the handout tab: it hides the error image, shows the loading dialog and
 * requests the list again through getPath.
 */
package duia.com.ssx.fragment;

import android.view.View;

/** The handout tab's error image: ask for the list again. */
public class ErrorRefreshListener implements View.OnClickListener {

    private final LectureFragment fragment;

    public ErrorRefreshListener(LectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Hidden first; ServerHandler2 shows it again if this request fails while is_first_net is
        // set.
        fragment.conn_error_img.setVisibility(View.GONE);
        fragment.showProgressDialog_SSX(null);
        fragment.getPath();
    }
}
