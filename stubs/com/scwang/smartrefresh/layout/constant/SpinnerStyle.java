/*
 * Stand-in for scwang90's SmartRefreshLayout 1.1.x (not served by any registry): how a header moves
 * while the content is pulled.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
