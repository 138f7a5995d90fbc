/*
 * Wraps the module listener in a View.OnClickListener, replacing any listener the view had, and
 * passes the clicked view through.
 */
package com.evdanix.tool_core.helper;

import android.view.View;

import com.evdanix.tool_core.base.BaseListeners;

/** Sets a view's click listener. */
public class ClickHelper {

    public static void setOnClick(View view, final BaseListeners.OnViewClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
