/*
 * Only the table mapping: four int columns and no accessors, so its rows are handled through the
 * database layer alone.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/** A question a user has collected, in a paper. */
@Table(name = "UserTitleCollect")
public class UserTitleCollect {

    @Column(column = "id")
    private int id;
    @Column(column = "userId")
    private int userId;
    @Column(column = "paperId")
    private int paperId;
    @Column(column = "titleId")
    private int titleId;
}
