/*
 * Wires ZhiboFragment's views through AndroidAnnotations. onCreate registers this fragment with
 * its own notifier, onCreateView keeps the inflated view that findViewById searches, and
 * onViewCreated tells the notifier. The notifier then calls onViewChanged, which looks up each
 * view and starts the pager. onDestroyView forgets the view, so a later view is bound again at the
 * next onViewCreated.
 */
package com.evdanix.zhibo.zhibo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.view.CustomViewpager;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations subclass of {@link ZhiboFragment}: binds its @ViewById views by their
 * field names once its view exists, then runs its @AfterViews method.
 */
public final class ZhiboFragment_ extends ZhiboFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier while init_ registers, so the registration lands there
        // and not in another object's notifier, then puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is whatever the parent's onCreateView returns, and it must exist before
        // onViewCreated, because every lookup goes through it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvLive = ((TextView) hasViews.findViewById(R.id.tvLive));
        tvStatus = ((TextView) hasViews.findViewById(R.id.tvStatus));
        viewPager = ((CustomViewpager) hasViews.findViewById(R.id.viewPager));
        dividerView = hasViews.findViewById(R.id.dividerView);
        overlayView = hasViews.findViewById(R.id.overlayView);
        coverImage = ((SimpleDraweeView) hasViews.findViewById(R.id.coverImage));
        // Runs after every field above is assigned, so initPager can use them.
        initPager();
    }

}
