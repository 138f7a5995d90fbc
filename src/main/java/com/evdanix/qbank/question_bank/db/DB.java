/*
 * Opens the database through xUtils' DbUtils.create on each call. The name is fixed, so every
 * caller reaches the same file.
 */
package com.evdanix.qbank.question_bank.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * The question bank's local database ("qbank.db" in the app's database folder): category groups,
 * categories, papers and collected questions, one table per entity class.
 */
public class DB {

    public static DbUtils getDB(Context context) {
        return DbUtils.create(context, "qbank.db");
    }
}
