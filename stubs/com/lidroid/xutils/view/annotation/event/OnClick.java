/*
 * Stand-in for the xUtils 2 library (not served by any registry): a method that ViewUtils.inject
 * sets as the click listener of the views with the given ids.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {

    /** Ids of the views whose clicks call the method. */
    int[] value();
}
