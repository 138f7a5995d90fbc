/*
 * Stand-in for the live-class SDK (the maker's own, not served): opens a live class
 * (jumpLivingSDK) or a recorded one (jumpLivingHuiFang). Its player cannot be had, so opening only
 * makes the class the SDK's open one (LVDataTransfer), as the SDK does before showing it.
 */
package duia.living.sdk.core.helper.jump;

import android.content.Context;

public class LivingVodHelper {

    public static void jumpLivingSDK(Context context, LivingVodBean bean) {
        LVDataTransfer.getInstance().setLvData(bean);
    }

    public static void jumpLivingHuiFang(Context context, LivingVodBean bean) {
        LVDataTransfer.getInstance().setLvData(bean);
    }
}
