/*
 * Logs where the xUtils download put the privacy statement on success, or the message and error on
 * failure; nothing on the screen changes.
 */
package duia.com.ssx.activity.login;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;

/**
 * Outcome of PrivacyActivity's download of the privacy statement into its offline copy
 * (files/jsSSX/privacy/appprivate_ssx.jsp), which the screen shows when there is no network.
 */
class DownloadCallback extends RequestCallBack<File> {

    /** The screen that asked; the outcome is only logged, the screen reads the file itself. */
    DownloadCallback(PrivacyActivity host) {
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // responseInfo.result is the File the download wrote, so its path is where the offline
        // copy now lies.
        LogUtils.i("隐私声明已保存: " + responseInfo.result.getAbsolutePath());
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtils.e("隐私声明下载失败: " + msg, error);
    }
}
