/*
 * The single method, refresh, lets the module reload any such view without knowing its type.
 */
package com.evdanix.zhibo.config;

/**
 * A view of the live module that reloads its content, e.g. when the module is started again for
 * another sku (see ZhiboHelper.refreshAll).
 */
public interface RefreshableView {

    void refresh();
}
