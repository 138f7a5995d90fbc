/*
 * Every setContentView form notifies this screen's notifier. onViewChanged, registered from
 * onCreate, then binds the views, wires the clicks and calls online_initView, so a later
 * setContentView redoes all of it.
 */
package com.evdanix.online_qbank.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.jsssx.R;
import com.evdanix.online_qbank.view.PagerSlidingTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations subclass of {@link Online_qbankBaseActivity}: when the screen sets its
 * layout, binds the @ViewById views by their field names, wires the @Click methods to the views
 * of the same names and then runs the @AfterViews method.
 */
public final class Online_qbankBaseActivity_
        extends Online_qbankBaseActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public Online_qbankBaseActivity_() {
        // Boolean.FALSE unboxes to false, so this never prints; its only effect is a reference to
        // AntilazyLoad in the constructor.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this screen's notifier is the current one, init_ registers the listener with it.
        // The old notifier is put back after super.onCreate so other screens keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Comes before super.onCreate because the screen's onCreate may call setContentView, which
        // needs the listener already in place.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this screen as a listener of whichever notifier is current, which onCreate has just
        // made onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after super, so the new views exist when they are bound.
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

    /**
     * HasViews' findViewById(int). Since API 26 Activity's own is generic, which does not
     * implement the interface's plain method, so it is restated here.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for an id missing from the layout, and the field then stays
        // null.
        online_home_taps = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.online_home_taps));
        online_home_viewPager = ((ViewPager) hasViews.findViewById(R.id.online_home_viewPager));
        online_my_menu = ((SimpleDraweeView) hasViews.findViewById(R.id.online_my_menu));
        online_bar_back = ((SimpleDraweeView) hasViews.findViewById(R.id.online_bar_back));
        bar_title = ((TextView) hasViews.findViewById(R.id.bar_title));
        my_sj = ((SimpleDraweeView) hasViews.findViewById(R.id.my_sj));
        // The null checks leave a button without a click handler when its view is absent.
        if (online_my_menu != null) {
            online_my_menu.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Calls the parent's @Click method of the same name.
                    Online_qbankBaseActivity_.this.online_my_menu();
                }
            });
        }
        if (online_bar_back != null) {
            online_bar_back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    Online_qbankBaseActivity_.this.online_bar_back();
                }
            });
        }
        // Runs last, so online_initView can use every bound field.
        online_initView();
    }

}
