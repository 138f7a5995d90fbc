/*
 * Builds the path of a named voice recording and hands it, with the context, to the base recorder,
 * which does the recording itself.
 */
package com.evdanix.kj.kjb.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Records the microphone to an AAC file "sampleapp/other/myvoice/&lt;name&gt;.aac" on external
 * storage, where the posting screen plays it back from.
 */
public class VoiceRecorder extends com.evdanix.duiba.kjb_lib.util.VoiceRecorder {

    public VoiceRecorder(String name, Context context) {
        // The file sits under the external storage root, so two recorders given the same name
        // write the same file.
        super(new File(Environment.getExternalStorageDirectory(), "sampleapp/other/myvoice/" + name + ".aac").getPath(), context);
    }
}
