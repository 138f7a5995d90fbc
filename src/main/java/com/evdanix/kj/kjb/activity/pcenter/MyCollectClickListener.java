/*
 * Dispatches the collection screen's clicks by view id. Toggling edit flips
 * MyCollectActivity.isEdit and rebuilds the adapter from a copy of allMyTopicOrCollect. Confirming
 * a removal reads the chosen row through concelPsition, shows the loading dialog, and sends the
 * request whose answer goes to serverHandlerCollect.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.view.View;

import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.StringRes;
import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.api.UserSession;
import com.evdanix.kj.kjb.entity.MyCollect;

import java.util.ArrayList;

/**
 * The collection's buttons: back leaves; "编辑"/"完成" switches the rows' "取消收藏" on and off;
 * the confirm popup's buttons close it, "确定" first asking the server to take the chosen topic out.
 */
public class MyCollectClickListener implements View.OnClickListener {

    private final MyCollectActivity activity;

    public MyCollectClickListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResId.bar_back) {
            activity.finish();
        } else if (id == ResId.bar_right) {
            activity.isEdit = !activity.isEdit;
            // Shows 完成 while editing and the edit string otherwise.
            activity.rightBar.setText(activity.isEdit ? "完成" : activity.getString(StringRes.edit));
            // A copy, so the adapter's list and allMyTopicOrCollect change independently of each
            // other.
            activity.myCollectAdapter = new MyCollectAdapter(activity,
                    new ArrayList<MyCollect>(activity.allMyTopicOrCollect), activity, activity.isEdit);
            activity.listViewLv.setAdapter(activity.myCollectAdapter);
        } else if (id == ResId.pop_concel_tv) {
            activity.confirmConcelCollectPop.dismiss();
        } else if (id == ResId.pop_confirm_tv) {
            activity.confirmConcelCollectPop.dismiss();
            // concelPsition was set by the row's 取消收藏 in the current adapter, so it indexes that
            // adapter's rows.
            MyCollect collect = activity.myCollectAdapter.getItem(activity.concelPsition);
            activity.showProgressDialog();
            new TopicRequest().collectTopic(UserSession.getUserId(), collect.getId(), 0,
                    activity.serverHandlerCollect);
        }
    }
}
