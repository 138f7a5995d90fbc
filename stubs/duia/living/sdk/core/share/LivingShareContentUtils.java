/*
 * Stand-in for the live-class SDK (the maker's own, not served): shares the class a room asked to
 * share (title, text, link and picture in the broadcast's extras) to one platform, through the
 * share SDK.
 */
package duia.living.sdk.core.share;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class LivingShareContentUtils {

    public static void onLivingShare(Context context, Intent intent, String platform) {
        OnekeyShare share = new OnekeyShare();
        share.setTitle(intent.getStringExtra("title"));
        share.setText(intent.getStringExtra("content"));
        share.setTitleUrl(intent.getStringExtra("url"));
        share.setUrl(intent.getStringExtra("url"));
        share.setImageUrl(intent.getStringExtra("picUrl"));
        share.setPlatform(platform);
        share.show(context);
    }
}
