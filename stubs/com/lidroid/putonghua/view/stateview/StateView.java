/*
 * Stand-in for the maker's state view (com.lidroid.putonghua.view.stateview, not in the project):
 * laid over a screen's content, it shows the content, a loading sign, an empty note or a retry
 * button.
 */
package com.lidroid.putonghua.view.stateview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StateView extends TextView {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private OnRetryClickListener retryListener;

    public StateView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (retryListener != null && "retry".equals(getTag())) {
                retryListener.onRetryClick();
            }
        });
    }

    /** Lays a state view over the activity's content. */
    public static StateView inject(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        StateView view = new StateView(activity);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.GONE);
        return view;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryListener = listener;
    }

    public void showContent() {
        setVisibility(View.GONE);
    }

    public void showLoading() {
        show("loading", "…");
    }

    public void showEmpty() {
        show("empty", "∅");
    }

    public void showRetry() {
        show("retry", "↻");
    }

    private void show(String state, String text) {
        setTag(state);
        setText(text);
        setVisibility(View.VISIBLE);
    }
}
