/*
 * Declares OnViewClickListener, which ClickHelper adapts to a view's click listener.
 */
package com.evdanix.tool_core.base;

import android.view.View;

/** The modules' listener types. */
public class BaseListeners {

    public interface OnViewClickListener {
        void onClick(View view);
    }
}
