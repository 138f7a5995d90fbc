/*
 * Serializable holder for a single int position, with a fixed serialVersionUID so stored instances
 * stay compatible.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

public class ChooseMainItem implements Serializable {

    private static final long serialVersionUID = -1257524510484515898L;
    public int position;

    public ChooseMainItem(int position) {
        this.position = position;
    }

    public ChooseMainItem() {
    }
}
