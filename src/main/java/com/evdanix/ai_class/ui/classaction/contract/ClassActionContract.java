/*
 * Declares the model calls of the class-activity list, which answer through MVPModelCallbacks
 * instead of return values, and the listener that rows call when clicked.
 */
package com.evdanix.ai_class.ui.classaction.contract;

import com.evdanix.ai_class.ui.classaction.entity.ClassActionBean;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/** The class-activity list: its model and its rows' click listener. */
public interface ClassActionContract {

    /**
     * The cached load and the server load are separate calls, so the kept list can be shown before
     * the refresh arrives.
     */
    interface Model {
        /** The list as last answered by the server, kept on the device. */
        void loadCachedActivityList(MVPModelCallbacks<List<ClassActionBean>> callbacks);

        /** The list from the server. */
        void loadActivityList(MVPModelCallbacks<List<ClassActionBean>> callbacks);

        /** The page of an activity. */
        void loadClassActionUrl(int activityId, MVPModelCallbacks<String> callbacks);
    }

    /**
     * type is handed on as given; this interface does not fix its values.
     */
    interface ItemClickListener {
        void onItemClick(int position, ClassActionBean bean, int type);
    }
}
