/*
 * Comparator that sorts the SKU chooser's skus by ascending sku id.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;

import java.util.Comparator;

/** The SKU chooser lists the skus by id. */
public class SkuComparator implements Comparator<BigMainBean> {

    public SkuComparator(TeacherSelectSkuActivity activity) {
    }

    @Override
    public int compare(BigMainBean a, BigMainBean b) {
        // Integer.compare cannot overflow the way subtraction can. Equal ids compare as 0, so
        // Collections.sort, being stable, keeps their order.
        return Integer.compare(a.getSkuId(), b.getSkuId());
    }
}
