/*
 * Subclass of PTHEventMsg that adds nothing, so it differs from its parent only by its type.
 */
package com.evdanix.app.pthcore.bean;

public class PTHXNStickMsg extends PTHEventMsg {
}
