/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): the view a room's or recording's
 * video is drawn in. The stand-in plays no video: it stays a plain view.
 */
package com.gensee.view;

import android.content.Context;
import android.view.View;

public class GSVideoView extends View {

    public GSVideoView(Context context) {
        super(context);
    }
}
