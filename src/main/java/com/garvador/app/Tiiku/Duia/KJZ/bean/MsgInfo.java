/*
 * Adds isHasRead as a bean-style boolean getter over the inherited getHasRead; MsgInfoDao.add uses
 * it to fill the hasRead column.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * A notice kept on the device (table msginfo of MsgInfoDao): its id on the server, the sku it was
 * sent for (0 = every sku), title, picture, publish time and whether it was read. The same message
 * as the Mandarin module's.
 */
public class MsgInfo extends com.evdanix.app.pthbase.dao.MsgInfo {

    public boolean isHasRead() {
        return getHasRead();
    }
}
