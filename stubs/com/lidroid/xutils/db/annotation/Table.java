/*
 * Stand-in for the xUtils 2 library (not served by any registry): names the SQLite table an entity
 * class is stored in.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

    /** Table name; without the annotation the class name is used. */
    String name();
}
