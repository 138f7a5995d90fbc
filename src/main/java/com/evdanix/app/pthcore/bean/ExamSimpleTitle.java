/*
 * Holds one paper entry; type says whether titleId names a title or a whole content.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

/**
 * One entry of an exam paper: a title (type 1 or 2) or a whole content (type 3) of the question bank.
 */
public class ExamSimpleTitle implements Serializable {
    private int type;
    private long titleId;

    public int getType() {
        return type;
    }

    public long getTitleId() {
        return titleId;
    }
}
