/*
 * Binds the fragment's four views by id once its view exists. onCreate briefly installs this
 * instance's own notifier so that init_ registers the fragment as its listener. onCreateView keeps
 * the inflated root, and onViewCreated fires the notifier so that onViewChanged looks the views up
 * through findViewById on that root. onDestroyView drops the root and the view fields again, so
 * the fields are set only between onViewCreated and onDestroyView.
 */
package com.evdanix.zhibo.zhibo.today;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evdanix.zhibo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.xListView.XStickHeaderListView;

/**
 * The AndroidAnnotations subclass of {@link TodayFragment}: binds its @ViewById views by their
 * field names once its view exists.
 */
public final class TodayFragment_ extends TodayFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one while init_ registers the
        // listener. The previous notifier is put back after super.onCreate, so the registration
        // lands only on onViewChangedNotifier_.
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
        // The root is kept because findViewById, and through it onViewChanged, searches only this
        // view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Late load results then find no views and are dropped by TodayFragment's null checks.
        listView = null;
        progressView = null;
        errorView = null;
        retryButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields are bound only after super.onViewCreated returns, so they are still
        // unset while it runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout's view with that id has another type,
        // and a missing id leaves the field null.
        listView = ((XStickHeaderListView) hasViews.findViewById(R.id.listView));
        progressView = ((ImageView) hasViews.findViewById(R.id.progressView));
        errorView = ((ImageView) hasViews.findViewById(R.id.errorView));
        retryButton = ((Button) hasViews.findViewById(R.id.retryButton));
    }

}
