/*
 * Declares an empty public class with no fields or methods.
 */
package com.easemob.chatuidemo.widget;

public class EMManager {
}
