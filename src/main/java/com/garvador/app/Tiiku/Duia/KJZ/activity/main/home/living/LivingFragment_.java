/*
 * LivingFragment subclass that inflates fragment_living and keeps that view so findViewById
 * searches only inside it. It also fires the view-changed notification once the view exists. A
 * nested Builder creates instances carrying an argument bundle.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.living;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.jsssx.R;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LivingFragment_ extends LivingFragment implements HasViews {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LivingFragment_() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that anything init_ registers goes to it, then
        // restores the previous notifier once onCreate finishes; init_ registers nothing.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LivingFragment_.Builder builder() {
        return new LivingFragment_.Builder();
    }

    @Override
    public android.view.View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, and never searches the
        // activity's views.
        return (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the annotated layout when the superclass returns no view. attachToRoot is
        // false because the fragment manager adds the returned view to the container itself.
        if (this.contentView_ == null) {
             this.contentView_ = inflater.inflate(R.layout.fragment_living, container, false);
        }
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that findViewById stops returning views from the destroyed hierarchy.
        this.contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after contentView_ is set, so listeners can look up views through
        // findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The fragment builder for the arguments.
     * Set values calling any setter, then call {@link #build()} to get the fragment.
     */
    public static class Builder extends FragmentBuilder<LivingFragment_.Builder, LivingFragment> {

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        @Override
        public LivingFragment build() {
            LivingFragment_ fragment_ = new LivingFragment_();
            // args belongs to FragmentBuilder and holds whatever its setters stored.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
