/*
 * Holds one boolean top3 flag, false until it is set.
 */
package com.evdanix.app.pthcore.bean;

public class Top3Bean {
	private boolean top3 = false;

	public boolean isTop3() {
		return top3;
	}

	public void setTop3(boolean top3) {
		this.top3 = top3;
	}
}
