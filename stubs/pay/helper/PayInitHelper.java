/*
 * Stand-in for the maker's payment module (pay.*, not in the project): readies the payment session
 * before a payment page opens (the shared PayCreater).
 */
package pay.helper;

import pay.clientZfb.paypost.creater.PayCreater;

public class PayInitHelper {

    public static void init() {
        PayCreater.getInstance();
    }
}
