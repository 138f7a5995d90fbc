/*
 * Stand-in for the maker's state-view library (com.lidroid.putonghua, served by no registry): a
 * layer over an activity's content that shows "loading" or a tap-to-retry message, or gets out of
 * the way for the content.
 */
package com.lidroid.putonghua.view.stateview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
    private boolean retrying;

    public StateView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setTextColor(Color.DKGRAY);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retrying && retryListener != null) {
                    retryListener.onRetryClick();
                }
            }
        });
        setVisibility(GONE);
    }

    /** Lays a state view over the activity's content view. */
    public static StateView inject(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        StateView view = new StateView(activity);
        content.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryListener = listener;
    }

    public void showLoading() {
        retrying = false;
        setText("加载中…");
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void showRetry() {
        retrying = true;
        setText("加载失败，点击重试");
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void showContent() {
        retrying = false;
        setVisibility(GONE);
    }
}
