/*
 * Carries an event as a public tag, an int code and an untyped payload.
 */
package com.evdanix.app.pthcore.bean;

public class PTHEventMsg {
	
	public String eventTag;
	public int eventCode; 
	public Object obj;
	
}
