/*
 * BaseAdapter that reads HasCacheActivity.cachedShows live on every call. It keeps no copy of the
 * list, so a change shows after notifyDataSetChanged.
 */
package duia.com.ssx.activity.cache;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.garvador.app.Tiiku.Duia.KJZ.videodb.CachedShow;

/** HasCacheActivity's list: one row per cached video, its title and size. */
public class CachedVideoAdapter extends BaseAdapter {

    private final HasCacheActivity activity;

    public CachedVideoAdapter(HasCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.cachedShows.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.cachedShows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView has none to recycle; a recycled row keeps its
        // views and only gets new title and size text.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_cached_video, parent, false);
        }
        CachedShow show = activity.cachedShows.get(position);
        ((TextView) convertView.findViewById(R.id.tv_cached_title)).setText(show.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_cached_size)).setText(show.getSize());
        return convertView;
    }
}
