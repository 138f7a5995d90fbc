package com.evdanix.app.pthcore.activity.main;

import android.os.Bundle;

import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.activity.areaNew.bean.SkuItem;
import com.evdanix.app.pthcore.activity.main.home.PthHomeFragment;
import com.evdanix.app.pthcore.consultation.SkuSelection;
import com.evdanix.app.pthcore.misc.PrimeEvent;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.f.a.b_2;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

public class PthActivity extends RxFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pth);
        b_2.a(this, 0);
        b_2.b(this);
        // Defaults to BaseConfig.bufferSize only when the extras bundle is missing, because the
        // thrown exception is caught. Extras without a "sku" key give 0.
        int sku = BaseConfig.bufferSize;
        try {
            sku = getIntent().getExtras().getInt("sku");
        }catch (Exception e){
            e.printStackTrace();
        }
        SkuSelection.getInstance().setSelectedSku(new SkuItem(sku));
        // userEyes is true, so the home fragment pads its top below the status bar.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.pth_container, PthHomeFragment.newInstance(sku,true))
                .commit();
        // The home pager adds its page on its first layout; once that has run, the page hears
        // this and starts its loading: the package check, then the startup dialogs.
        getWindow().getDecorView().post(() -> EventBusHelper.post(new PrimeEvent()));
    }
}
