/*
 * TypeToken subclass that carries the full generic type ArrayList<BigMainBean> for Gson to read
 * the cached sku list.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The type of the sku list kept in the data cache, for Gson. */
public class SkuListTypeToken extends TypeToken<ArrayList<BigMainBean>> {

    /**
     * Gson gets the generic type from this class's superclass, so the subclass itself is what
     * matters.
     */
    public SkuListTypeToken(TeacherSelectSkuActivity activity) {
    }
}
