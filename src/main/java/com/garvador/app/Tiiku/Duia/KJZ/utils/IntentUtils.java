/*
 * Starts the given activity class from the context with a plain explicit Intent that carries no
 * extras or flags.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    public static void startActivity(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }
}
