/*
 * Singleton that looks up per-SKU settings in a shared list of SkuItem, falling back to BaseConfig
 * defaults when no item matches.
 */
package com.evdanix.app.pthcore.activity.areaNew.data;

import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.app.pthcore.activity.areaNew.bean.SkuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SkuManager {

    private static final String TAG = "c";

    private static volatile SkuManager instance;

    private ArrayList<SkuItem> skuItems = new ArrayList<>();
    private Map<Integer, List<SkuItem>> skuGroups = new TreeMap<>();

    private SkuManager() {
    }

    public static SkuManager getInstance() {
        if (instance == null) {
            synchronized (SkuManager.class) {
                if (instance == null) {
                    instance = new SkuManager();
                }
            }
        }
        return instance;
    }

    /**
     * 通过Sku找到对应的客服小能id
     *
     * @param sku 要找到对应的sku
     * @return 小能id
     */
    public String getXiaonengBySku(int sku) {
        // Linear scan in which the first item with a matching sku wins; an empty list or no match
        // returns BaseConfig.XIAONENG_ID.
        for (SkuItem skuItem : skuItems) {
            if (skuItem.getSku() == sku) {
                return skuItem.getXiaoneng();
            }
        }
        return BaseConfig.XIAONENG_ID;
    }

    public int getAppTypeBySku(int sku) {
        for (SkuItem skuItem : skuItems) {
            if (skuItem.getSku() == sku) {
                return skuItem.getAppType();
            }
        }
        // Same scan as above, with BaseConfig.APP_TYPE as the fallback.
        return BaseConfig.APP_TYPE;
    }

    public ArrayList<SkuItem> getSkuItems() {
        // Returns the internal list itself, so whatever callers add or remove is what the two
        // lookups search.
        return skuItems;
    }
}
