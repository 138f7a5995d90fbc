/*
 * Holds one int subscribe code with a plain getter and setter.
 */
package com.evdanix.app.pthcore.bean;

public class MockSubscribeBean {
	private int subscribe;

	public int getSubscribe() {
		return subscribe;
	}

	public void setSubscribe(int subscribe) {
		this.subscribe = subscribe;
	}
}
