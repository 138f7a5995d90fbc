/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): the view a room's or recording's
 * document pages are drawn in. The stand-in draws no document: it stays a plain view.
 */
package com.gensee.pdu;

import android.content.Context;
import android.view.View;

public class GSDocView extends View {

    public GSDocView(Context context) {
        super(context);
    }

    /** Sizes the view to the height of the page shown; the stand-in shows no page. */
    public void showAdaptViewHeight() {
    }
}
