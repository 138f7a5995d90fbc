/*
 * Opens a VIP service screen. start launches it from any Context. onCreate inflates the container
 * layout and adds a VipServiceHasBuyFragment whose arguments set showBack to true.
 */
package com.evdanix.app.pthcore.activity.vip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.app.pthcore.PthResources;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

public class PthVipActivity extends RxFragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PthVipActivity.class);
        // NEW_TASK lets a Context that is not an Activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PthResources.Layout.activity_pth_vip);
        com.f.a.b_2.a(this, 0);
        com.f.a.b_2.b(this);
        Bundle args = new Bundle();
        args.putBoolean("showBack", true);
        // Runs on every create, so the fragment is added again each time onCreate runs.
        getSupportFragmentManager().beginTransaction().add(PthResources.Id.pth_vip_container,
                VipServiceHasBuyFragment.newInstance(args)).commit();
    }
}
