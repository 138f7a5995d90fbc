/*
 * Hosts the live list: it puts a LivingFragment under the title 直播列表 and acts as the listener the
 * list calls back into. A live row goes to its live room and a replay goes to playback. skuId is
 * read from the Intent, falling back to the user's product id, and is forwarded with both kinds of
 * jump.
 */
package com.evdanix.app.pthcore.activity.tips;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.activity.living.LivingFragment;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.utils.LiveJumpUtils;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.zhibo.ZhiboFragment;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/*
 * 直播列表
 * */
public class PTHTipsActivity extends FragmentActivity implements ZhiboFragment.VideoChangeListener, ZhiboFragment.VideoSelectListener {

    private ImageView closeView;
    private TextView titleText;

    private int tipsType;
    /**
     * Product id sent with each live or replay jump; UserUtils.getProductId() supplies it when the
     * Intent has no SKU_ID.
     */
    private int skuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pth_activity_exam);
        tipsType = getIntent().getIntExtra("TIPS_TYPE_KEY", 1);
        skuId = getIntent().getIntExtra("SKU_ID", UserUtils.getProductId());
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
    }

    private void initViews() {
        closeView = findViewById(R.id.pth_iv_tips_close);
        titleText = findViewById(R.id.pth_tv_tips_title);
        // The two-second throttle keeps repeated taps from calling finish more than once.
        RxView.clicks(closeView)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        PTHTipsActivity.this.finish();
                    }
                });
        titleText.setText("直播列表");
        // replace leaves a single fragment in the container, so when onCreate runs again after
        // recreation the restored list is swapped for a new one instead of being stacked on top of
        // it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pth_fl_exam, new LivingFragment())
                .commit();
    }

    // The live list hands a live row (its room) to onVideoChanged and a replay to onVideoSelected.
    @Override
    public void onVideoChanged(VideoList data) {
        // A live room is opened with the application context, while replays below use this
        // activity.
        LiveJumpUtils.openLiveFromVideo(AppConfig.getInstance().getApplication(), data, skuId);
    }

    @Override
    public void onVideoSelected(VideoList data) {
        // The same skuId passed to the live room travels with the replay.
        LiveJumpUtils.jumpToPlayback(this, data, skuId);
    }
}
