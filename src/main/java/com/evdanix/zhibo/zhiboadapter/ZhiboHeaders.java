/*
 * Builds the one-line section header used by both live lists, reusing a recycled header view when
 * the list offers one.
 */
package com.evdanix.zhibo.zhiboadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.zhibo.R;

/** The section header of the live lists. */
class ZhiboHeaders {

    static View getView(View convertView, ViewGroup parent, String text) {
        if (convertView == null) {
            // The header is inflated with attachToRoot false because the list adds it itself; the
            // layout's root must be a TextView for the cast below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhibo_item_header, parent, false);
        }
        ((TextView) convertView).setText(text);
        return convertView;
    }
}
