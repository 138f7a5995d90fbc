/*
 * Deletes every notice shown in MessageListActivity from the table, then empties the activity's
 * messages list, refreshes its adapter and closes the pop-up.
 */
package duia.com.ssx.activity.main;

import android.view.View;

import java.util.ArrayList;

import duia.com.ssx.bean.MessageCache;

/** "确认" of the clear dialog: the listed notices leave the table and the list. */
public class ClearConfirmListener implements View.OnClickListener {

    private final MessageListActivity activity;

    public ClearConfirmListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids are gathered before clear(), so the delete covers exactly the rows the list held;
        // clearing first would send an empty id list.
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (MessageCache message : activity.messages) {
            ids.add(message.getMessageid());
        }
        activity.dao.deleteDataById(ids);
        activity.messages.clear();
        activity.adapter.notifyDataSetChanged();
        activity.clearPopup.dismiss();
    }
}
