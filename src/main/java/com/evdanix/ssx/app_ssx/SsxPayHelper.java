/*
 * The boolean from PayClient.pay picks the toast: true shows 支付成功, and every false result shows
 * 支付未完成.
 */
package com.evdanix.ssx.app_ssx;

import android.app.Activity;
import android.widget.Toast;

import pay.clientZfb.PayClient;

/** Pays for goods (a book) through the payment client and tells the user how it went. */
public class SsxPayHelper {

    public static void pay(Activity activity, String goodsId, PayClient.PayType type) {
        boolean paid = PayClient.pay(activity, goodsId, type);
        Toast.makeText(activity, paid ? "支付成功" : "支付未完成", Toast.LENGTH_SHORT).show();
    }
}
