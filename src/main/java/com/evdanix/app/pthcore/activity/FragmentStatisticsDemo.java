/*
 * Times how long this fragment is visible with TongJiTracker, under the module name
 * "homepageclass". Visibility arrives either through setUserVisibleHint or through
 * onHiddenChanged. After setUserVisibleHint has been called once, isInTheEyes trusts the hint;
 * before that it uses !isHidden(). The tracked flag records whether a timing run is open, so
 * onResume does not start a second one. onPause closes a run while visible, and onDetach pauses
 * the module and unregisters.
 */
package com.evdanix.app.pthcore.activity;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evdanix.v2tongji.TongJiTracker;
import com.tencent.mars.xlog.Log;

/**
 * 通过 setUserVisibleHint、onHiddenChanged、onResume、onPause 对 fragment 的可见时长进行统计计时，
 * 并在 onDetach 中解除监听
 */
public class FragmentStatisticsDemo extends Fragment {

    //判断 该 fragment 是否被调用过 setUserVisibleHint()
    private boolean userVisibleHintSet = false;

    /**
     * True between a startTracking and the next stopTracking issued by this class.
     */
    private boolean tracked = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Set first, so onAttach and isInTheEyes switch to the hint path from now on.
        userVisibleHintSet = true;
        Log.d("ActivityViewingHours", "FragmentStatisticsDemo setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("ActivityViewingHours", "FragmentStatisticsDemo 显示在用户眼前了，");
            // The module name is set before startTracking so the time counts toward
            // "homepageclass"; register is called on a new TongJiTracker, while the timing calls
            // go to TongJiTracker.instance.
            TongJiTracker.instance.setCurrentModule("homepageclass"); //设置模块名
            new TongJiTracker().register(this);
            TongJiTracker.instance.startTracking(this);//显示在用户眼前，开启计时
            tracked = true;
        } else {
            Log.d("ActivityViewingHours", "FragmentStatisticsDemo 消失在用户眼前了，");
            TongJiTracker.instance.stopTracking(this); //消失在用户眼前，停止计时
            TongJiTracker.instance.pauseModule("homepageclass");
            tracked = false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("ActivityViewingHours", "FragmentStatisticsDemo onAttach");
        // Registers here only when no hint has arrived yet, since setUserVisibleHint(true)
        // registers on its own.
        if (!userVisibleHintSet) {
            TongJiTracker.instance.setCurrentModule("homepageclass");
            new TongJiTracker().register(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.d("ActivityViewingHours", "FragmentStatisticsDemo 消失在用户眼前了，");
            TongJiTracker.instance.stopTracking(this);
            TongJiTracker.instance.pauseModule("homepageclass");
            tracked = false;
        } else {
            Log.d("ActivityViewingHours", "FragmentStatisticsDemo 显示在用户眼前了，");
            TongJiTracker.instance.setCurrentModule("homepageclass");
            new TongJiTracker().register(this);
            TongJiTracker.instance.startTracking(this);
            tracked = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ActivityViewingHours", "onResume FragmentStatisticsDemo isInTheEyes = " + isInTheEyes());
        if (isInTheEyes()) {
            Log.d("ActivityViewingHours", "onResume FragmentStatisticsDemo 是可见的");
            String name = TongJiTracker.instance.getCurrentModule();
            // Resets the module only when the current name is empty or different; for example,
            // null or another module name becomes "homepageclass", and an equal name is left
            // alone.
            if (TextUtils.isEmpty(name) || !name.equals("homepageclass")) {
                Log.d("ActivityViewingHours", "FragmentStatisticsDemo onResume() 此时需要恢复一下模块名，是被点击推送时暂停掉了");
                TongJiTracker.instance.setCurrentModule("homepageclass");
            }
            // setUserVisibleHint(true) or onHiddenChanged(false) may already have started timing
            // before resume, so tracking starts only when no run is open.
            if (!tracked) {
                TongJiTracker.instance.startTracking(this);
                tracked = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("ActivityViewingHours", "onPause FragmentStatisticsDemo isInTheEyes = " + isInTheEyes());
        // Stops only while visible, and clears tracked so the next visible onResume starts again.
        if (isInTheEyes()) {
            Log.d("ActivityViewingHours", "onPause FragmentStatisticsDemo 是可见的");
            TongJiTracker.instance.stopTracking(this);
            tracked = false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("ActivityViewingHours", "FragmentStatisticsDemo onDetach");
        // The module is paused on every detach, whether or not a timing run was open.
        TongJiTracker.instance.pauseModule("homepageclass");
        //解除监听
        new TongJiTracker().unregister(this);
    }

    /**
     * 是否可见
     */
    private boolean isInTheEyes() {
        // Once a hint has been set, the hidden state is ignored entirely.
        if (userVisibleHintSet) {
            return getUserVisibleHint();
        }
        return !isHidden();
    }
}
