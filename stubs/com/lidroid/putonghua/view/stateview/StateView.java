/*
 * Stand-in for the maker's state view (com.lidroid.putonghua.view.stateview, not in the project):
 * laid over a screen's content, it shows the content, a loading sign (or the screen's own loading
 * layout), an empty note or a retry button.
 */
package com.lidroid.putonghua.view.stateview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private OnRetryClickListener retryListener;
    private final TextView sign;
    private int loadingResource;
    private View loadingView;

    public StateView(Context context) {
        super(context);
        sign = new TextView(context);
        sign.setGravity(Gravity.CENTER);
        addView(sign, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (retryListener != null && "retry".equals(getTag())) {
                retryListener.onRetryClick();
            }
        });
    }

    /** Lays a state view over the activity's content. */
    public static StateView inject(Activity activity) {
        return inject((View) activity.findViewById(android.R.id.content));
    }

    /** Lays a state view over the given layout (a ViewGroup), on top of its children. */
    public static StateView inject(View parent) {
        StateView view = new StateView(parent.getContext());
        ((ViewGroup) parent).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.GONE);
        return view;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryListener = listener;
    }

    /** The layout shown while loading, in place of the loading sign. */
    public void setLoadingResource(int layoutRes) {
        loadingResource = layoutRes;
    }

    public void showContent() {
        setVisibility(View.GONE);
    }

    public void showLoading() {
        show("loading", loadingResource == 0 ? "…" : "");
        if (loadingResource != 0) {
            if (loadingView == null) {
                loadingView = LayoutInflater.from(getContext()).inflate(loadingResource, this, false);
                addView(loadingView);
            }
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void showEmpty() {
        show("empty", "∅");
    }

    public void showRetry() {
        show("retry", "↻");
    }

    private void show(String state, String text) {
        setTag(state);
        sign.setText(text);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
        bringToFront();
    }
}
