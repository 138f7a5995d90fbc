/*
 * Shows a BookDetailFragment for the "comId" extra under a transparent status bar, with the page
 * title in its header. onCreate styles the bar, registers through EventBusHelper, attaches the
 * title callback and installs the fragment with its arguments, then records a detail view. Every
 * book or state event reloads the fragment, and a ChooseMainItem event closes the screen. The
 * registration is released in onDestroy.
 */
package com.evdanix.app.pthcore.activity.specialarea;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.bean.ChooseMainItem;
import com.evdanix.app.pthcore.consultation.ConsultationTracker;
import com.evdanix.app.pthcore.consultation.SkuSelection;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.misc.LeaveBookEvent;
import com.evdanix.app.pthcore.misc.RefreshBookEvent;
import com.evdanix.app.pthcore.misc.ReloadBookEvent;
import com.evdanix.app.pthcore.misc.UpdateStateEvent;
import com.evdanix.app.pthcore.utils.ScreenUtils;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.statusbar.util.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JumBookDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private String comId;
    BookDetailFragment bookFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(PthResources.Layout.pth_jum_bookdetail_activity);
        //解决statusbar 透明
        StatusBarUtils.setColor(this, Color.TRANSPARENT);
        StatusBarUtils.setTransparent(this);

        // From Lollipop on, the container is padded at the top by the status bar height, so the
        // header starts below the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View container = findViewById(PthResources.Id.container);
            int padding = ScreenUtils.DisplayUtil.getStatusBarHeight(this);
            container.setPadding(0, padding, 0, 0);
        }
        backButton = findViewById(PthResources.Id.im_back);
        titleView = findViewById(PthResources.Id.bookdetail_title);
        backButton.setOnClickListener(this);
        EventBusHelper.register(this);
        Intent intent = getIntent();
        comId = intent.getStringExtra("comId");
        bookFragment = new BookDetailFragment();
        bookFragment.setTitleCallback(
            title -> {
                showTitle(title);
            }
        );
        loadFragment(bookFragment);
    }

    private void showTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Unlike BannerJumBookDetailActivity, leave and state-update events reload the page here
     * instead of closing it; each handler skips the call while bookFragment is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadBookEvent event) {
        if (bookFragment != null)
            bookFragment.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBookEvent event) {
        if (bookFragment != null)
            bookFragment.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LeaveBookEvent event) {
        if (bookFragment != null)
            bookFragment.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateStateEvent event) {
        if (bookFragment != null)
            bookFragment.reload();
    }

    /**
     * No thread mode is given, so EventBus's default applies and the handler runs on the posting
     * thread.
     */
    @Subscribe
    public void onEvent(ChooseMainItem chooseMainItem) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Arguments are set before the commit because the fragment reads them in onCreateView, and
     * replace discards any fragment already in the jum container. The detail view is recorded
     * after the commit is scheduled.
     */
    private void loadFragment(Fragment fragment) {
        // 传入一个bundle对象
        Bundle bundle = new Bundle();
        bundle.putString("comId", comId);
        bundle.putInt("appType", AppConfig.getInstance().getAppType());
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(PthResources.Id.jum, fragment);
        transaction.commit();
        ConsultationTracker.trackBookDetailWatch(SkuSelection.getInstance().getSkuId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == PthResources.Id.im_back) {
            goBack();
        }
    }

    private void goBack() {
        finish();
    }
}
