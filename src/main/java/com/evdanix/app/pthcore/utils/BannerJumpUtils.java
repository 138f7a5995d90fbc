/*
 * Static launch helpers that keep no state between calls. Banners go through jump and isHidden,
 * which share TYPE_CONSULT, while gift pages, product screens and the VIP page each have their own
 * entry. Screens are reached three ways: an explicit Intent, an ARouter path string, or the VIP
 * page's own start method. refresh pairs a reload of the VIP state with an event for listening
 * screens.
 */
package com.evdanix.app.pthcore.utils;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.evdanix.app.pthcore.activity.main.PthActivity;
import com.evdanix.app.pthcore.activity.vip.ui.VipServiceActivity;
import com.evdanix.app.pthcore.activity.vip.util.VipHelper;
import com.evdanix.app.pthcore.bean.PTHMessageBean;
import com.evdanix.app.pthcore.misc.VipStateChangeEvent;
import com.evdanix.tool_core.helper.EventBusHelper;

/**
 * Where the module's banners lead. A type-4 banner opens the customer consult chat, and is hidden
 * while the consult switch (online config xnshowSwitch) is off; a banner of another type names no
 * page this app can open. A coupon leads to the main screen of its product (sku); after a payment,
 * refresh asks the server for the VIP state again.
 */
public class BannerJumpUtils {

    private static final int TYPE_CONSULT = 4;

    public static void jump(Activity activity, PTHMessageBean bean) {
        // A null activity or bean, or any type but 4, does nothing; only the consult type sends
        // the chat message, stamped with the current time.
        if (activity == null || bean == null || bean.getType() != TYPE_CONSULT) {
            return;
        }
        XnMessageListener.sendXnTeacherMessage(activity, "home_page", "c_banner", "banner",
                System.currentTimeMillis());
    }

    /** The VIP service page, opened over the screen on top. */
    public static void jumpToVip() {
        // With no activity on top the call does nothing.
        Activity top = ActivityUtils.getTopActivity();
        if (top != null) {
            VipServiceActivity.start(top);
        }
    }

    public static boolean isHidden(PTHMessageBean bean) {
        // bean must not be null here, unlike in jump; banners of other types are never hidden.
        return bean.getType() == TYPE_CONSULT && !PthUtils.isXnShowSwitchOn();
    }

    /** Opens the gift page of the gift ads of that type (GiftActivity's route). */
    public static void jumpTo(int giftType) {
        // The path must match the route registered for the gift page, or navigation finds no
        // target.
        ARouter.getInstance().build("/putonghuaPth/GiftActivity").withInt("type", giftType).navigation();
    }

    public static void jumpToSku(Activity activity, String skuId) {
        int sku;
        try {
            // trim accepts padded text such as " 12 "; a null, empty or non-numeric id throws
            // here, and the call returns without opening anything.
            sku = Integer.parseInt(skuId.trim());
        } catch (RuntimeException e) {
            return;
        }
        activity.startActivity(new Intent(activity, PthActivity.class).putExtra("sku", sku));
    }

    /** The virtual sku names the same product's area; the main screen is opened by the sku. */
    public static void jumpToSku(Activity activity, String skuId, String virtualSku) {
        // Delegates to the two-argument form, so a bad skuId is handled the same way.
        jumpToSku(activity, skuId);
    }

    public static void refresh() {
        // Starts the state reload first, then tells listeners through VipStateChangeEvent.
        VipHelper.loadVipState();
        EventBusHelper.post(new VipStateChangeEvent());
    }
}
