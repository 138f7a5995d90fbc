package com.evdanix.app.pthcore.misc;

/**
 * The user's VIP state may have changed (after a payment): the VIP entry asks the server again.
 */
public class VipStateChangeEvent {
}
