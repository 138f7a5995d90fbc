/*
 * Reports page start and end to Umeng from onResume and onPause, each after the superclass call.
 */
package com.evdanix.app.pthbase.base;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * A lifecycle-bound fragment whose time on screen is counted as a page, named by its class.
 */
public class StatisticsBaseFragment extends RxFragment {

    @Override
    public void onResume() {
        super.onResume();
        // Only simple class names are used, so fragments with the same name in different packages
        // count as one page.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
