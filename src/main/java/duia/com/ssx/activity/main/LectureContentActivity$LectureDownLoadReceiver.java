package duia.com.ssx.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.IOException;

import duia.com.ssx.activity.helper.DocUrlBuilder;

/**
 * 讲义下载完成的广播接收器
 */
public class LectureContentActivity$LectureDownLoadReceiver extends BroadcastReceiver {
    /**
     * Kept to read stageName and drive webView of the activity that registered this receiver.
     */
    final LectureContentActivity activity;

    public LectureContentActivity$LectureDownLoadReceiver(final LectureContentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Only a "finish" value loads the document. Any other value leaves the page as it is.
        if (intent.getStringExtra("download_finished").equals("finish")) {
            final String stringExtra = intent.getStringExtra("chapter_Name");
            final String baseFolder = Environment.getExternalStorageDirectory() + "/jsSSX/lecture/" + this.activity.stageName;
            // For example, with stageName "中学" and chapter "第一章", this gives <external
            // storage>/jsSSX/lecture/中学/第一章.docx.
            final String string = baseFolder + "/" + stringExtra + ".docx";
            LogUtils.e("++++++++++++filePath-----------" + string);
            // The chapter name comes from the broadcast. A name with ".." segments that resolves
            // outside the stage folder is ignored.
            if (!isInsideFolder(new File(baseFolder), new File(string))) {
                return;
            }
            final String url = DocUrlBuilder.buildUrl(string);
            // 0 is View.VISIBLE.
            this.activity.webView.setVisibility(0);
            this.activity.webView.loadUrl(url);
        }
    }

    /**
     * The separator is appended so a sibling folder sharing the prefix does not pass. The base
     * folder itself is not accepted, and any IOException counts as outside.
     */
    private static boolean isInsideFolder(final File base, final File file) {
        try {
            final String basePath = base.getCanonicalPath();
            return file.getCanonicalPath().startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
