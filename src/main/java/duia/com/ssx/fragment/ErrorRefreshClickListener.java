/*
 * Retry handler for the video tab: it hides the error image, shows the loading dialog and requests
 * the list again through initData.
 */
package duia.com.ssx.fragment;

import android.view.View;

/** The video tab's error image: ask for the list again. */
public class ErrorRefreshClickListener implements View.OnClickListener {

    private final VideoFragment fragment;

    public ErrorRefreshClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Hidden first; ServerResponseHandler shows it again if this request fails while
        // is_first_net is set.
        fragment.conn_error_img.setVisibility(View.GONE);
        fragment.showProgressDialog_SSX(null);
        fragment.initData();
    }
}
