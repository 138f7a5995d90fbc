/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): the kind of Gensee service a room
 * or recording belongs to.
 */
package com.gensee.common;

public enum ServiceType {
    /** A webcast ("广播") room or its recordings. */
    ST_CASTLINE
}
