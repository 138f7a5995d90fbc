/*
 * Holds the currently selected SkuItem in a single shared instance. getSkuId reports its sku, or
 * BaseConfig.bufferSize when nothing is selected.
 */
package com.evdanix.app.pthcore.consultation;

import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.app.pthcore.activity.areaNew.bean.SkuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuSelection {
    private List<Integer> skuIds = new ArrayList<>();
    private SkuItem selectedSku;
    private Map<Integer, SkuItem> skuItems = new HashMap<>();

    private SkuSelection() {

    }


    /**
     * Callers always get an id: the BaseConfig constant is returned before setSelectedSku is
     * called or after it is set to null.
     */
    public  int getSkuId() {
        if (selectedSku != null) {
            return selectedSku.getSku();
        }
        return BaseConfig.bufferSize;
    }

    /** The module's entrance hands over the sku it was opened with. */
    public void setSelectedSku(SkuItem selectedSku) {
        this.selectedSku = selectedSku;
    }

    public static SkuSelection getInstance() {
        return InstanceHolder.instance;
    }



    private static class InstanceHolder {
        static SkuSelection instance = new SkuSelection();
    }
}
