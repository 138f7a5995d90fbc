/*
 * Subclass of SlindingMenuFragment that AndroidAnnotations uses to tie the side menu's layout to
 * its fields and click methods. onCreate registers this class with its own notifier. onCreateView
 * inflates fragment_slindingmenu unless the parent class supplies a view. onViewCreated then fires
 * onViewChanged, which fills the view fields, attaches a single click listener, and runs initView
 * last. The held content view is dropped in onDestroyView, so lookups return null until the view
 * is created again.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.jsssx.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The side menu as AndroidAnnotations builds it from SlindingMenuFragment: the layout of its
 * {@code @EFragment}, the {@code @ViewById} views, the {@code @Click} methods on their views, then
 * the {@code @AfterViews} method.
 */
public final class SlindingMenuFragment_ extends SlindingMenuFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; findViewById depends on it.
     */
    private View contentView_;

    /**
     * Notifier private to this instance that calls onViewChanged once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // During the parent's onCreate this instance's notifier is the current one, so any
        // registration made there goes to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration must happen before notifyViewChanged in onViewCreated, or onViewChanged
        // would never run.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored so other components built later are not tied to this
        // fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView instead of throwing.
        return (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent class wins; the menu layout is inflated only when the
        // parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_slindingmenu, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view lets it be collected while the fragment lives on, for example on the
        // back stack.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent runs first; the notification follows so onViewChanged finds every view in the
        // layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout without one of these ids leaves the matching field null.
        tv_slindingmenu_setting = (TextView) hasViews.findViewById(R.id.tv_slindingmenu_setting);
        tv_slindingmenu_res = (TextView) hasViews.findViewById(R.id.tv_slindingmenu_res);
        tv_slindingmenu_zan = (TextView) hasViews.findViewById(R.id.tv_slindingmenu_zan);
        tv_slindingmenu_cache = (TextView) hasViews.findViewById(R.id.tv_slindingmenu_cache);
        tv_slindingmenu_more = (TextView) hasViews.findViewById(R.id.tv_slindingmenu_more);
        tv_slindingmenu_wx = (TextView) hasViews.findViewById(R.id.tv_slindingmenu_wx);
        tv_slindingmenu_kjb = (TextView) hasViews.findViewById(R.id.tv_slindingmenu_kjb);
        tv_slindingmenu_duia = (TextView) hasViews.findViewById(R.id.tv_slindingmenu_duia);
        tv_slindingmenu_about = (TextView) hasViews.findViewById(R.id.tv_slindingmenu_about);
        mSkuSelectRecyclerView = (RecyclerView) hasViews.findViewById(R.id.recycler_slindingmenu);
        mSlindingMenuSV = (ScrollView) hasViews.findViewById(R.id.slindingmenu_sv);
        tv_sku1 = (TextView) hasViews.findViewById(R.id.tv_sku1);
        tv_sku2 = (TextView) hasViews.findViewById(R.id.tv_sku2);
        rl_sku = (RelativeLayout) hasViews.findViewById(R.id.rl_sku);
        // A single listener serves every clickable view and dispatches on the view id to the
        // parent's click method of the same name.
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_slindingmenu_setting:
                        tv_slindingmenu_setting();
                        break;
                    case R.id.tv_slindingmenu_res:
                        tv_slindingmenu_res();
                        break;
                    case R.id.tv_slindingmenu_zan:
                        tv_slindingmenu_zan();
                        break;
                    case R.id.tv_slindingmenu_cache:
                        tv_slindingmenu_cache();
                        break;
                    case R.id.tv_slindingmenu_more:
                        tv_slindingmenu_more();
                        break;
                    case R.id.tv_slindingmenu_wx:
                        tv_slindingmenu_wx();
                        break;
                    case R.id.tv_slindingmenu_kjb:
                        tv_slindingmenu_kjb();
                        break;
                    case R.id.tv_slindingmenu_duia:
                        tv_slindingmenu_duia();
                        break;
                    case R.id.tv_slindingmenu_about:
                        tv_slindingmenu_about();
                        break;
                    case R.id.tv_sku1:
                        tv_sku1();
                        break;
                    case R.id.tv_sku2:
                        tv_sku2();
                        break;
                    // Ids not listed are ignored.
                    default:
                        break;
                }
            }
        };
        View[] clickable = {tv_slindingmenu_setting, tv_slindingmenu_res, tv_slindingmenu_zan,
                tv_slindingmenu_cache, tv_slindingmenu_more, tv_slindingmenu_wx, tv_slindingmenu_kjb,
                tv_slindingmenu_duia, tv_slindingmenu_about, tv_sku1, tv_sku2};
        for (View v : clickable) {
            // Null views are skipped, so a missing id in the layout does not crash the binding.
            if (v != null) {
                v.setOnClickListener(clicks);
            }
        }
        // initView runs only after every field and listener is set, so it can rely on them.
        initView();
    }
}
