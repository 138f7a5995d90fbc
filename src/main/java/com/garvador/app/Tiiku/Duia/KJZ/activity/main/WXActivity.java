/*
 * Shows a screen for following a subscription account. Tapping its row copies the account id
 * string resource to the system clipboard and then tries to open another app's launcher activity,
 * with an install hint if that activity cannot be found. The back bar closes the screen. On each
 * resume a count kept in the private "config" preferences is shown and then raised for the next
 * visit, so the number seen is the one stored on the previous resume.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.jsssx.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;

public class WXActivity extends BaseActivity {

    private TextView titleView;
    private ImageView rightImage;
    private TextView countText;
    private LinearLayout backLayout;
    private RelativeLayout wxLayout;
    private RelativeLayout rightLayout;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_wx);
    }

    @Override
    public void initExtra() {

    }

    @Override
    public void initViews() {

        titleView = (TextView) findViewById(R.id.bar_title);
        titleView.setText("关注微信订阅号");

        rightImage = (ImageView) findViewById(R.id.iv_bar_right);
        // The right icon is hidden and rightLayout gets no listener, so this screen has no
        // right-hand action.
        rightImage.setVisibility(View.GONE);
        rightLayout = (RelativeLayout) findViewById(R.id.rl_right);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
        wxLayout = (RelativeLayout) findViewById(R.id.rl_wx);
        // countText is only written in onResume, which relies on this lookup having run.
        countText = (TextView) findViewById(R.id.tv_07);


    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

        backLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.action_bar_back:
                onBackPressed();
                break;

            case R.id.rl_wx:
                // The copy happens before the launch attempt, so the id stays on the clipboard
                // even when the launch fails.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cmb.setText(getResources().getString(R.string.wx_wxid));
                cmb.getText();
                try {
                    Intent intent = new Intent();
                    // An explicit component with ACTION_MAIN and CATEGORY_LAUNCHER opens the
                    // target app at its entry screen, and FLAG_ACTIVITY_NEW_TASK starts it in its
                    // own task.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);

                    // This toast is shown before startActivity, so it also appears when the launch
                    // then throws and the install toast follows.
                    Toast.makeText(this, "正在跳转到微信...", Toast.LENGTH_SHORT).show();
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT)
                            .show();
                }

                break;


            default:
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        // With no saved value the count starts at 291051.
        int i = sp.getInt("guanzhunum", 291051);
        countText.setText(i + "");
        // 每次进入随机增加关注人数
        i = i + (int) (Math.random() * 30) + 30;
        // commit() writes synchronously, so the raised count is saved before this method returns.
        getSharedPreferences("config", MODE_PRIVATE).edit().putInt("guanzhunum", i).commit();

    }
}
