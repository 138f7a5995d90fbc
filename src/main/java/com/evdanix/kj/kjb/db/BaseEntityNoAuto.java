/*
 * Base for xUtils-mapped entities that gives them an "id" column the database does not generate,
 * so each row keeps the id set before saving.
 */
package com.evdanix.kj.kjb.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * Base of the forum entities whose id is the server's id (not assigned by the database).
 */
public abstract class BaseEntityNoAuto {

    @Column(column = "id")
    @NoAutoIncrement
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
