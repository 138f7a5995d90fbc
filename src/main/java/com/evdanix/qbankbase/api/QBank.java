/*
 * Both values sit in static fields, so they are shared across the process and the last call wins;
 * sku is 0 until set.
 */
package com.evdanix.qbankbase.api;

import com.evdanix.qbankbase.bean.Users;

/**
 * The question-bank module's entry: the user its questions are answered as (null when logged out),
 * and the product (sku) they are of.
 */
public class QBank {

    private static Users user;
    private static int sku;

    public static void initUser(Users users) {
        user = users;
    }

    /** The product (sku) the question bank serves questions of. */
    public static void setSku(int skuId) {
        sku = skuId;
    }
}
