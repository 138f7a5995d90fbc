/*
 * Builds the home grid's cells from HomeActivity's parallel names and icons arrays; they need the
 * same length, since getCount uses names and getView indexes both. Each cell also gets a state
 * line: 直播中 on the live cell while is_Living is set, the days left on the countdown cell, and
 * nothing elsewhere.
 */
package duia.com.ssx.activity.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.jsssx.R;

import duia.com.ssx.utils.PrefUtils;

/**
 * The home grid: the host's names and icons. The live-class item says when a class is on air,
 * and the countdown item shows the days left to the exam (pref MyCount, set on the exam-date
 * screen).
 */
public class GridAdapter extends BaseAdapter {

    /**
     * Positions of the two cells that carry a state line; they match cases 0 and 3 of
     * GridItemClickListener.
     */
    static final int LIVE = 0;
    static final int COUNTDOWN = 3;

    private final HomeActivity activity;

    public GridAdapter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.names.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused; the state text is always set below, so no state from an
        // earlier cell lingers.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.home_grid_item, parent, false);
        ((ImageView) view.findViewById(R.id.iv_grid_icon)).setImageResource(activity.icons[position]);
        ((TextView) view.findViewById(R.id.tv_grid_name)).setText(activity.names[position]);
        String state = "";
        if (position == LIVE && activity.is_Living) {
            state = "直播中";
        } else if (position == COUNTDOWN) {
            String days = PrefUtils.getString(activity, "MyCount", "");
            // An unset MyCount leaves the line blank; a stored "12" shows as 还有12天.
            state = TextUtils.isEmpty(days) ? "" : "还有" + days + "天";
        }
        ((TextView) view.findViewById(R.id.tv_grid_state)).setText(state);
        return view;
    }
}
