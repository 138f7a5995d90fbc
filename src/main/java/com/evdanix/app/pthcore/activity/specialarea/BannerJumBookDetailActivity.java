/*
 * Hosts one BookDetailFragment for the book id passed in the "bookid" extra and shows the page
 * title the fragment reports in its header. onCreate registers with the default EventBus, wires
 * the back button and the title callback, then loadFragment records a detail view and installs the
 * fragment with its arguments. Reload and refresh events make the fragment reload its page, while
 * leave and state-update events close the screen. The registration is released in onDestroy.
 */
package com.evdanix.app.pthcore.activity.specialarea;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.consultation.ConsultationTracker;
import com.evdanix.app.pthcore.consultation.SkuSelection;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.misc.LeaveBookEvent;
import com.evdanix.app.pthcore.misc.RefreshBookEvent;
import com.evdanix.app.pthcore.misc.ReloadBookEvent;
import com.evdanix.app.pthcore.misc.UpdateStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BannerJumBookDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    /**
     * Read from the "bookid" extra and handed to the fragment under the "comId" key; it is null
     * when the extra is absent.
     */
    private String bookId;
    BookDetailFragment bookFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PthResources.Layout.pth_jum_bookdetail_activity);
        EventBus.getDefault().register(this);
        backButton = findViewById(PthResources.Id.im_back);
        titleView = findViewById(PthResources.Id.bookdetail_title);
        backButton.setOnClickListener(this);
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookid");
        // The title callback is attached before the transaction, so the first title the fragment's
        // page reports already reaches the header.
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
     * Reload and refresh events both rebuild the page URL and load it again; they run on the main
     * thread because the fragment touches its web view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadBookEvent event) {
        bookFragment.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBookEvent event) {
        bookFragment.reload();
    }

    /**
     * Leaving the book or a state update closes this screen instead of reloading it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LeaveBookEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateStateEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Arguments must be set before the commit because the fragment reads "comId" and "appType" in
     * onCreateView; replace drops any fragment already in the jum container.
     */
    private void loadFragment(Fragment fragment) {
        ConsultationTracker.trackBookDetailWatch(SkuSelection.getInstance().getSkuId());
        // 传入一个bundle对象
        Bundle bundle = new Bundle();
        bundle.putString("comId", bookId);
        bundle.putInt("appType", AppConfig.getInstance().getAppType());
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(PthResources.Id.jum, fragment);
        transaction.commit();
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
