/*
 * Base for the library's fragments that keeps the host as both Context and Activity; both fields
 * stay null until onAttach runs, so subclasses can use them only from then on.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/** The library's fragments: their host screen as activity and as context, from onAttach on. */
public class BaseFragmentObject extends Fragment {

    protected Context context;
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }
}
