/*
 * Stand-in for the maker's special-area module (com.evdanix.specialarea, not in the project): the
 * sku (and the extra sku of a type-8 area) its area pages are shown for.
 */
package com.evdanix.specialarea;

public class SpecialAreaHelper {

    private static int sku;
    private static int extraSku;

    public static void setSku(int skuId) {
        sku = skuId;
        extraSku = 0;
    }

    public static void setSkuWithExtra(int skuId, int extraSkuId) {
        sku = skuId;
        extraSku = extraSkuId;
    }

    public static int getSku() {
        return sku;
    }
}
