/*
 * Builds the absolute path of a downloaded item under the app's external files directory, or under
 * internal files when there is none.
 */
package com.evdanix.downtool.duia;

import com.evdanix.tool_core.helper.ApplicationsHelper;

import java.io.File;

/** Where downloaded course files are kept: by class, file kind and item. */
public class DownloadPathUtils {

    /**
     * The file of an item: &lt;app's external files&gt;/download/&lt;classId&gt;/&lt;downType&gt;_&lt;childType&gt;/&lt;id&gt;.
     */
    public static String getSavePath(String classId, int downType, int childType, int id) {
        File root = ApplicationsHelper.context().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable. For example,
        // classId 12, downType 1, childType 2 and id 5 end in download/12/1_2/5.
        if (root == null) {
            root = ApplicationsHelper.context().getFilesDir();
        }
        return new File(root, "download/" + classId + "/" + downType + "_" + childType + "/" + id).getAbsolutePath();
    }
}
