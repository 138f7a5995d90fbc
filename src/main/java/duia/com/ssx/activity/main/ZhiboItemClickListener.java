/*
 * Handles taps on the schedule list. With a network, it opens LivingActivity for the tapped
 * session and passes that session's id as the LivingVideo_Id extra. Without a network, it shows
 * the no-network toast and does nothing else.
 */
package duia.com.ssx.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.jsssx.R;

import duia.com.ssx.bean.ListEntity;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils;

/** A session of the live room's schedule opens its live class page. */
public class ZhiboItemClickListener implements AdapterView.OnItemClickListener {

    private final ZhiboActivity activity;

    public ZhiboItemClickListener(ZhiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the list's adapter returning ListEntity items, as ZhiboBottomAdapter
        // does.
        ListEntity session = (ListEntity) parent.getItemAtPosition(position);
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.ssx_no_net), 0);
            return;
        }
        Intent intent = new Intent(activity, LivingActivity.class);
        intent.putExtra("LivingVideo_Id", session.getId());
        activity.startActivity(intent);
    }
}
