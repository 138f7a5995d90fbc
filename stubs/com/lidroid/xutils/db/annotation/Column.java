/*
 * Stand-in for the xUtils 2 library (not served by any registry): names the column a field is
 * stored in.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /** Column name; a field without the annotation uses its own name. */
    String column();
}
