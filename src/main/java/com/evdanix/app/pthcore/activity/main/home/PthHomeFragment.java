/*
 * Shows the home screen as a tab strip over a ViewPager whose pages come from the presenter.
 * onCreate makes the presenter and hands it the fragment arguments; onCreateView inflates the
 * layout and may pad it for the status bar; onViewCreated finds the tab layout and pager;
 * onActivityCreated builds the adapter. The order matters because the padding step reads the
 * presenter and the pager step needs the views already found.
 */
package com.evdanix.app.pthcore.activity.main.home;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.utils.ScreenUtils;
import com.evdanix.app.pthcore.view.SinSlidingTabLayout;
import com.evdanix.app.pthcore.view.ViewPager4ChildCannotScroll;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PthHomeFragment extends RxFragment implements PthHomeContract.PthHomeView {
    private PthHomeContract.PthHomePresenter presenter;

    private SinSlidingTabLayout tabLayout;
    private ViewPager4ChildCannotScroll viewPager;
    private PthHomeViewPagerAdapter adapter;

    /**
     * Keeps sku and userEyes in the argument bundle so they survive fragment recreation and reach
     * the presenter in onCreate.
     */
    public static PthHomeFragment newInstance(int sku,boolean userEyes) {
        PthHomeFragment fragment = new PthHomeFragment();
        Bundle args = new Bundle();
        args.putBoolean("userEyes", userEyes);
        args.putInt("sku", sku);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter, which also assigns this field.
        if (presenter == null) {
            presenter = new PthHomePresenterImpl(this);
        }
        presenter.handleArguments(getArguments());
    }

    @Override
    public void setPresenter(PthHomeContract.PthHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pth_home, container, false);
        applyTopPadding(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewPager();
    }

    private void initViews(View view) {
        tabLayout = (SinSlidingTabLayout) view.findViewById(R.id.home_indicator);
        viewPager = (ViewPager4ChildCannotScroll) view.findViewById(R.id.home_viewpager);
    }

    private void applyTopPadding(View view) {
        // Pads the top by the status bar height only when userEyes is set and the API level is
        // above KITKAT_WATCH (20), that is 21 and up.
        if (presenter.isUserEyes() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            view.setPadding(0, ScreenUtils.DisplayUtil.getStatusBarHeight((Context) Objects.requireNonNull(getActivity())), 0, 0);
        }
    }

    private void initViewPager() {
        List<Fragment> fragments = presenter.getFragments();
        List<String> titles = new ArrayList<>();
        // One title for the one page getFragments returns; the adapter indexes titles by page
        // position.
        titles.add("普通话");
        adapter = new PthHomeViewPagerAdapter(fragments, getChildFragmentManager(), titles);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page attached instead of destroying
        // off-screen ones.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
    }
}
