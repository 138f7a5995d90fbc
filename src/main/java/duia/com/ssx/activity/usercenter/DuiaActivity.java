/*
 * An about screen built on BaseActivity's hooks. setContentLayout sets the layout and initView
 * finds the action bar's views. initListener wires the back button, and initOpration writes the
 * bar texts. Back is the only action, and it finishes the screen. onResume and onPause report the
 * page to MobclickAgent.
 */
package duia.com.ssx.activity.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;

/**
 * 关于我们: who makes the app (text of the layout activity_duia).
 */
public class DuiaActivity extends BaseActivity {

    private TextView barTitle;
    private TextView backTitle;
    private ImageView barRightIcon;
    private LinearLayout backButton;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_duia);
    }

    @Override
    public void initResources() {
    }

    @Override
    public void initView() {
        barTitle = (TextView) findViewById(R.id.bar_title);
        backTitle = (TextView) findViewById(R.id.back_title);
        barRightIcon = (ImageView) findViewById(R.id.iv_bar_right);
        backButton = (LinearLayout) findViewById(R.id.action_bar_back);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void initOpration() {
        barTitle.setText("关于我们");
        backTitle.setText("个人中心");
        // Invisible rather than gone, so the icon still takes up its space in the bar.
        barRightIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the two calls pair
        // up.
        MobclickAgent.onPageStart("DuiaActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DuiaActivity");
        MobclickAgent.onPause(this);
    }
}
