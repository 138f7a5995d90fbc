/*
 * Stand-in for the maker's payment module (pay.*, not in the project): the address of a payment web
 * page, built from the page's id and who opens it. The page itself belongs to the payment service,
 * which the app cannot reach.
 */
package pay.freelogin;

import android.content.Context;
import android.content.Intent;

import pay.webview.PayWebActivity;

public class WapJumpUtils {

    public static String getWapUrl(String pageId, WapLoginFree login) {
        return "http://pay.company.example/wap/" + pageId + "?appType=" + login.getAppType()
                + "&comId=" + login.getComId();
    }

    /** Opens the goods page of a sku, opened from the given kind of page (e.g. "goods_list"). */
    public static void jumpToGoodsDetail(Context context, String sku, String type) {
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra("url", "http://pay.company.example/wap/goods?sku=" + sku + "&type=" + type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
