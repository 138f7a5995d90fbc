/*
 * Stand-in for the maker's state view (com.lidroid.putonghua.view.stateview, not in the project):
 * laid over a screen's content, it shows a loading layout over it or gets out of the way for the
 * content.
 */
package com.lidroid.putonghua.view.stateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class StateView extends FrameLayout {

    private int loadingResource;

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /** Lays a state view over the given layout (a ViewGroup), on top of its children. */
    public static StateView inject(View parent) {
        StateView view = new StateView(parent.getContext());
        ((ViewGroup) parent).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** The layout shown while loading; without one a progress wheel is shown. */
    public void setLoadingResource(int layoutRes) {
        loadingResource = layoutRes;
    }

    public void showLoading() {
        removeAllViews();
        if (loadingResource != 0) {
            LayoutInflater.from(getContext()).inflate(loadingResource, this, true);
        } else {
            addView(new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
        setClickable(true);
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void showContent() {
        setVisibility(GONE);
    }
}
