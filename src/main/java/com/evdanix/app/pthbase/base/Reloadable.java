/*
 * One call with no arguments; each presenter decides how it reloads.
 */
package com.evdanix.app.pthbase.base;

/**
 * A presenter that can load its data again.
 */
public interface Reloadable {

    void reload();
}
