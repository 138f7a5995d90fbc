/*
 * Drops the tables of a list of DAO classes by calling each class's static dropTable through
 * reflection, with one database wrapper shared by every call.
 */
package com.evdanix.app.pthbase.utils;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;

import java.lang.reflect.Method;

/**
 * Table helpers over the generated greenDAO DAO classes.
 */
public class DaoTableUtils {

    /**
     * Drops the table of each DAO class (if it exists), through the class's own static
     * dropTable(Database, boolean).
     */
    @SafeVarargs
    public static void dropTables(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        StandardDatabase database = new StandardDatabase(db);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                // getMethod finds only a public method with exactly this parameter list.
                Method drop = daoClass.getMethod("dropTable", org.greenrobot.greendao.database.Database.class, boolean.class);
                // The method is static, so it is invoked with a null target.
                drop.invoke(null, database, true);
            } catch (ReflectiveOperationException e) {
                // A missing dropTable, or one that throws (its exception arrives wrapped as
                // InvocationTargetException), ends the loop here; the tables dropped before it
                // stay dropped.
                throw new IllegalArgumentException("no dropTable in " + daoClass.getName(), e);
            }
        }
    }
}
