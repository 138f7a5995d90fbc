/*
 * Routes taps on the home grid by position to HomeActivity's actions. The positions are fixed here
 * and must follow the order of the activity's names and icons arrays; GridAdapter's LIVE and
 * COUNTDOWN name positions 0 and 3, but the cases below use plain numbers.
 */
package duia.com.ssx.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import duia.com.ssx.activity.usercenter.AlertTimeActivity;

/**
 * The home grid: 真人直播课 opens the class on air (else the live room of the level), 免费答疑
 * the study group of the user's exam area, 学习规划师 the one-to-one chat with the study planner,
 * 考试倒计时 the exam-date screen, 直播报班 the enrolment consultation.
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {

    private final HomeActivity activity;

    public GridItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                Intent live;
                // is_Living picks the target: live_iD goes to LivingActivity while a class is on
                // air, otherwise home_navigation and the current tab go to ZhiboActivity.
                if (activity.is_Living) {
                    live = new Intent(activity, LivingActivity.class);
                    live.putExtra("LivingVideo_Id", activity.live_iD);
                } else {
                    live = new Intent(activity, ZhiboActivity.class);
                    live.putExtra("home_navigation", activity.home_navigation);
                    live.putExtra("tab_choose", activity.getTAB_CHOOSE());
                }
                activity.startActivity(live);
                break;
            case 1:
                // Both chat items hand off to HomeActivity methods rather than starting a screen
                // here.
                activity.EMLoginInfo();
                break;
            case 2:
                activity.EMSingleLoginInfo();
                break;
            case 3:
                Intent countdown = new Intent(activity, AlertTimeActivity.class);
                countdown.putExtra("from_home", true);
                activity.startActivity(countdown);
                break;
            case 4:
                activity.startXiaoNengActivity();
                break;
            // Positions beyond 4 do nothing.
            default:
                break;
        }
    }
}
