/*
 * Exposes the app's DialogDefault style id, which DialogAlarm uses as its default theme.
 */
package com.evdanix.living_sdk;

import com.evdanix.jsssx.R;

/**
 * The live room's styles (app R).
 */
public class StyleRes {
    public static final int DialogDefault = R.style.DialogDefault;
}
