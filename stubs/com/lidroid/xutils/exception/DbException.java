/*
 * Stand-in for the xUtils 2 library (not served by any registry): the checked exception DbUtils
 * throws when an SQL statement or entity mapping fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
