/*
 * Stand-in for the maker's payment client (pay.clientZfb, which pays through Alipay and WeChat;
 * neither can be had). No payment is ever made: a payment answers unpaid, unless a test has set
 * the goods paid with setPaid.
 */
package pay.clientZfb;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class PayClient {

    public enum PayType {
        other
    }

    private static final Set<String> paidGoods = new HashSet<String>();

    /** For tests only: the goods count as paid from now on. */
    public static synchronized void setPaid(String goodsId) {
        paidGoods.add(goodsId);
    }

    /** Whether the goods are paid for after the payment: false unless a test set them paid. */
    public static synchronized boolean pay(Activity activity, String goodsId, PayType type) {
        return paidGoods.contains(goodsId);
    }
}
