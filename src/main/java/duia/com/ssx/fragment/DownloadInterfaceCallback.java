/*
 * Turns each download-state callback into a reread of the video tab's row states through
 * VideoFragment.initDBShow.
 */
package duia.com.ssx.fragment;

import com.garvador.app.Tiiku.Duia.KJZ.videodb.DownloadInterface;

/** A download changed state: the video tab reads its download states again. */
public class DownloadInterfaceCallback implements DownloadInterface {

    private final VideoFragment fragment;

    public DownloadInterfaceCallback(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callBackByDownload(String message) {
        // Nothing is reread while the fragment has no activity.
        if (fragment.getActivity() != null) {
            fragment.initDBShow();
        }
    }
}
