/*
 * Declares an empty annotation that is retained only in source, not at runtime.
 */
package com.evdanix.app.pthcore.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TimeConstants {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {

    }
}
