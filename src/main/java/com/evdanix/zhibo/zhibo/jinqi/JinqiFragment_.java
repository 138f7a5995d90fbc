/*
 * Subclass that binds the progress, error and list views of JinqiFragment by id. onCreate
 * registers it with its own OnViewChangedNotifier, and onViewCreated fires that notifier.
 * onViewChanged then looks the views up through findViewById, which searches the root view kept
 * from onCreateView. onDestroyView clears the root and all three view fields, which is why the
 * view-touching methods in JinqiFragment check for null.
 */
package com.evdanix.zhibo.zhibo.jinqi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdanix.zhibo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.xListView.XStickHeaderListView;

public final class JinqiFragment_ extends JinqiFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is made current only while registration runs, so this fragment
        // attaches to it rather than to another notifier; the previous one is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups outside the view's
        // life leave the fields null.
        return (rootView2 == null ? null : rootView2.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView2 = super.onCreateView(inflater, container, savedInstanceState);
        return rootView2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView2 = null;
        progressView = null;
        errorView = null;
        listView = null;
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressView = ((ImageView) hasViews.findViewById(R.id.progressView));
        errorView = ((ImageView) hasViews.findViewById(R.id.errorView));
        listView = ((XStickHeaderListView) hasViews.findViewById(R.id.listView));
    }

}
