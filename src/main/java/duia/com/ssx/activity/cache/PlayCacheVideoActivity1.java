/*
 * Overrides only initOpration of PlayCacheVideoActivity: it sets the title from two extras and
 * gives initSurface a backend URL instead of a file path.
 */
package duia.com.ssx.activity.cache;

import android.net.Uri;
import android.widget.TextView;

import com.evdanix.jsssx.R;

import duia.com.ssx.api.LectureApi;

/**
 * The player of an interview video (InterviewActivity): the cached-video player's screen and
 * controls, streaming the video by its ids on the video cloud (extras "lsuu", "lsvu") from the
 * app's backend instead of a local file. Extras "cacheVideoName" and "where_cache" make the title.
 */
public class PlayCacheVideoActivity1 extends PlayCacheVideoActivity {

    @Override
    public void initOpration() {
        ((TextView) findViewById(R.id.tv_show_videotitle)).setText(
                getIntent().getStringExtra("where_cache") + "：" + getIntent().getStringExtra("cacheVideoName"));
        // Uri.encode escapes each id, so a value holding & or = stays inside its own query
        // parameter.
        initSurface(LectureApi.BASE_URL + "interview/video?uu=" + Uri.encode(getIntent().getStringExtra("lsuu"))
                + "&vu=" + Uri.encode(getIntent().getStringExtra("lsvu")));
    }
}
