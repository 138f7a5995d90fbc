/*
 * Comparator that orders the side menu's skus by ascending sku id.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;

import java.util.Comparator;

/** The side menu lists the skus by id, as the SKU chooser does. */
public class SkuSortComparator implements Comparator<BigMainBean> {

    public SkuSortComparator(SlindingMenuFragment fragment) {
    }

    @Override
    public int compare(BigMainBean a, BigMainBean b) {
        // Integer.compare never overflows. Equal ids keep their order under a stable sort.
        return Integer.compare(a.getSkuId(), b.getSkuId());
    }
}
