/*
 * Performs the view binding and click wiring that the annotations on TeacherSelectSkuActivity
 * declare. onCreate installs its own OnViewChangedNotifier while super.onCreate runs and registers
 * itself as the listener. It then restores the previous notifier and sets the layout. Each
 * setContentView override fires the notifier, which calls onViewChanged to look up the views,
 * attach the retry and item-click listeners, and run setupList.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.jsssx.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeacherSelectSkuActivity_
        extends TeacherSelectSkuActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TeacherSelectSkuActivity_() {
    }

    @SuppressWarnings({ "unchecked", "deprecation" })
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerHelper runs between the two swaps, so the registration goes to
        // onViewChangedNotifier_ rather than whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_select_sku);
    }

    private void registerHelper(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    // HasViews asks for the non-generic form of Activity's findViewById.
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backButton = ((ImageView) hasViews.findViewById(R.id.bar_back));
        titleView = ((TextView) hasViews.findViewById(R.id.bar_title));
        skuListView = ((ListView) hasViews.findViewById(R.id.list_select_sku));
        noNetIcon = ((ImageView) hasViews.findViewById(R.id.select_sku_nonet_iv));
        // A view may be missing from the layout, so listeners are attached only when it is found;
        // setupList comes last because it uses all four views.
        if (noNetIcon != null) {
            noNetIcon.setOnClickListener(new NoNetRetryListener(this));
        }
        if (skuListView != null) {
            skuListView.setOnItemClickListener(new SkuItemClickListener(this));
        }
        setupList();
    }

}
