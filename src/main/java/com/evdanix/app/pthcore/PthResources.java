package com.evdanix.app.pthcore;

import com.evdanix.app.pthcore.R;

/**
 * The Mandarin module's resource ids, by kind, as its code names them: each field is the R field
 * of the same name.
 */
public class PthResources {

    public static final class Strings {
        public static final int pth_no_network = R.string.pth_no_network;
    }
}
