/*
 * Opens WebMessageShowActivity for the tapped notice. It takes the notice by position from the
 * activity's messages list, which is the list MessageAdapter shows, and passes its id, sku and
 * title as the extras htmlID, sku and title.
 */
package duia.com.ssx.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import duia.com.ssx.bean.MessageCache;

/** A notice of the list opens its page. */
public class MessageItemClickListener implements AdapterView.OnItemClickListener {

    private final MessageListActivity activity;

    public MessageItemClickListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageCache message = activity.messages.get(position);
        Intent intent = new Intent(activity, WebMessageShowActivity.class);
        // The message id goes under the key htmlID.
        intent.putExtra("htmlID", message.getMessageid());
        intent.putExtra("sku", message.getSku());
        intent.putExtra("title", message.getTitle());
        activity.startActivity(intent);
    }
}
