/*
 * Shows a dialog that downloads a text or audio package and installs it, with the constructor's
 * type picking the wording and the install steps. initViews fills in the text and the size line
 * and wires the buttons, and the download button starts the chain: startDownload streams progress
 * into updateProgress, then unzipPackage extracts the zip on the io scheduler through
 * installPackage. The final result goes back on the main thread to onUpdateComplete or to one of
 * the error handlers. Each of these ends by reporting a Boolean to listener and dismissing the
 * dialog.
 */
package com.evdanix.app.pthcore.view.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.evdanix.app.pthbase.utils.PthBaseUtils
import com.evdanix.app.pthbase.dao.LocalDBManager
import com.evdanix.app.pthcore.PthResources
import com.evdanix.app.pthcore.bean.PackageBean
import com.evdanix.app.pthcore.init.AppConfig
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mars.xlog.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lingala.zip4j.core.ZipFile
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.delete
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file
import java.io.File
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class PackageUpdateDialog(context: Context, private val packageBean: PackageBean, private val type: Int) : BaseAlertDialog(context) {

    /**
     * Values accepted for type: PTH_UPDATE installs a text package and hides the cancel button,
     * and PTH_ZIP_DOWNLOAD installs an audio package under a folder named for its version.
     */
    companion object {
        private const val PTH_UPDATE = 0
        private const val PTH_ZIP_DOWNLOAD = 1
    }

    /**
     * Set only in bindViews, so it must not be read before initViews has run.
     */
    private lateinit var totalSize: String
    private var subscription: Disposable? = null

    override fun getLayoutId() = PthResources.Layout.pth_update_dialog

    override fun getWindowAnimStyle() = PthResources.StyleRes.pth_dialog_anim_center

    override fun initViews() {
        bindViews()
        bindButtons()
    }

    fun bindViews() {

        when (type) {
            PTH_UPDATE -> {
                //提题包更新弹窗
                findViewById<TextView>(PthResources.Id.pth_tv_title).text = "检测到考题内容更改"
                findViewById<TextView>(PthResources.Id.pth_tv_message).text = "不更新会崩溃的\nps：放心，更新不会清除历史成绩"
                findViewById<TextView>(PthResources.Id.pth_tv_cancel).visibility = View.GONE
            }
            PTH_ZIP_DOWNLOAD -> {
                //语音包提示下载弹窗
                findViewById<TextView>(PthResources.Id.pth_tv_title).text = "下载范读语音离线包?"
                findViewById<TextView>(PthResources.Id.pth_tv_message).text = "语音专家带你飞速学普通话！"
            }
        }

        //设置更新文件的大小
        if ((packageBean.size / 1024 / 1024) == 0L) {
            totalSize = (packageBean.size / 1024).toString() + " KB"
            findViewById<TextView>(PthResources.Id.pth_tv_size).text = "共:$totalSize"
        } else {
            totalSize = DecimalFormat("0.0").format(packageBean.size / 1024F / 1024F) + " M"
            findViewById<TextView>(PthResources.Id.pth_tv_size).text = "共:$totalSize"
        }

    }

    fun bindButtons() {
        // throttleFirst drops any extra taps within one second, so a quick double tap does not
        // start two downloads.
        RxView.clicks(findViewById<TextView>(PthResources.Id.pth_tv_download))
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe {
                    findViewById<ConstraintLayout>(PthResources.Id.pth_update_msg).visibility = View.GONE
                    findViewById<ConstraintLayout>(PthResources.Id.pth_update_download).visibility = View.VISIBLE
                    startDownload()
                }
        RxView.clicks(findViewById<TextView>(PthResources.Id.pth_tv_cancel))
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe {
                    listener?.onResult(false)
                    dismiss()
                }
    }


    private fun startDownload() {
        // The Disposable is kept so that onDetachedFromWindow can stop an unfinished download.
        subscription = packageBean.url.download().observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            onDownloadError(it)
                        },
                        onComplete = {
                            unzipPackage()
                        },
                        onNext = {
                            updateProgress(it)
                        }
                )
    }

    private fun updateProgress(progress: Progress) {
        findViewById<ProgressBar>(PthResources.Id.online_pb_loading).max = progress.totalSize.toInt()
        findViewById<ProgressBar>(PthResources.Id.online_pb_loading).progress = progress.downloadSize.toInt()
        findViewById<TextView>(PthResources.Id.tv_size).text = "${progress.downloadSizeStr()}/${progress.totalSizeStr()}"
    }


    private fun unzipPackage() {
        val path = packageBean.url.file().absolutePath
        findViewById<TextView>(PthResources.Id.pth_tv_download_title).text = "正在解压..."
        // A path containing "../" is filtered out, which emits nothing. Neither onUpdateComplete
        // nor onUnzipError then runs, and the dialog stays open.
        Observable.just(path)
                .filter(PathTraversalFilter())
                .observeOn(Schedulers.io())
                .doOnNext { installPackage(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onUpdateComplete() }, { onUnzipError(it) })
    }


    private fun installPackage(packagePath: String) {
        when (type) {
            PTH_UPDATE -> {
                // 判断更新的文件包是否已经存在相同版本号
                val version = PthBaseUtils.getTextPackageVersion(AppConfig.getInstance().application)
                // Install is refused if the zip is encrypted or its version equals the stored one.
                // The exception reaches onUnzipError, which shows its message and deletes the
                // download.
                val u = ZipFile(packagePath)
                if (u.isEncrypted || packageBean.version == version) {
                    throw IllegalArgumentException(("文件加密或已经存在相同文字包"))
                }
                u.extractAll(PthBaseUtils.getTextPackageDir(AppConfig.getInstance().application))  // 保存文件到目录

                // The version is read again before setTextPackageVersion runs, so this still names
                // the old version's db file.
                val path = PthBaseUtils.getTextPackageDir(AppConfig.getInstance().application) +
                        "pth_" + PthBaseUtils.getTextPackageVersion(AppConfig.getInstance().application) + ".db"
                File(path).delete() // 删除文件夹下面的db
                //更新文件包的当前版本号
                PthBaseUtils.setTextPackageVersion(AppConfig.getInstance().application, packageBean.version)
            }
            PTH_ZIP_DOWNLOAD -> {
                // 先判断当前是否存在存在
                val pthAudioVersion = PthBaseUtils.getAudioPackageVersion(AppConfig.getInstance().application)
                val u = ZipFile(packagePath)
                if (u.isEncrypted || packageBean.version == pthAudioVersion) {
                    throw IllegalArgumentException(("文件加密或已经存在相同语音包"))
                }

                // The new version is extracted into its own folder before the old one is removed,
                // so a failed extract leaves the current package in place.
                u.extractAll(PthBaseUtils.getAudioPackageDir(AppConfig.getInstance().application) + packageBean.version)//保存文件到目录

                // The stored version still holds the previous value here, because it is only
                // replaced after this block.
                if (!TextUtils.isEmpty(PthBaseUtils.getAudioPackageVersion(AppConfig.getInstance().application))) {
                    // 如果这个值不为空就将原来的版本包删除
                    deleteRecursively(File(PthBaseUtils.getAudioPackageDir(AppConfig.getInstance().application) + PthBaseUtils.getAudioPackageVersion(AppConfig.getInstance().application)))
                }

                PthBaseUtils.setAudioPackageVersion(AppConfig.getInstance().application, packageBean.version)
            }
        }
        // This is reached only when the install succeeds, and onUnzipError deletes the file on the
        // failure path.
        packageBean.url.delete() // 无论是否更新成功都要删除
    }

    // 先重命名再逐层删除
    fun deleteRecursively(dir: File): Boolean {
        val to = File(dir.absolutePath + System.currentTimeMillis())
        dir.renameTo(to)
        if (to.isDirectory) {
            for (child in to.list()) {
                if (!deleteRecursively(File(to, child)))
                    return false
            }
        }
        return to.delete()
    }

    /**
     * The LocalDBManager reset happens only after a text package install.
     */
    private fun onUpdateComplete() {
        if (type == PTH_UPDATE) {
            LocalDBManager.setManagerIsNull()
        }
        listener?.onResult(true)
        ToastUtils.showShort("更新完毕")
        dismiss()
    }

    /**
     * The exception's own message is preferred, such as the encrypted or same-version text, with a
     * generic message used when it has none.
     */
    private fun onUnzipError(e: Throwable?) {
        val msg = if (e?.message != null) {
            e.message
        } else {
            "文件解压失败,请稍后再试!"
        }
        ToastUtils.showShort(msg)
        packageBean.url.delete()
        listener?.onResult(false)
        Log.e("PthZipDownloadDialog", "$packageBean.url 文件解压失败 : ${e?.message}")
        dismiss()
    }

    /**
     * The downloaded file is not deleted here, unlike after an unzip failure.
     */
    private fun onDownloadError(e: Throwable?) {
        val msg = if (e?.message != null) {
            e.message
        } else {
            "网络异常,下载失败,请稍后再试!"
        }
        ToastUtils.showShort(msg)
        listener?.onResult(false)
        Log.e("PthZipDownloadDialog", "$packageBean.url 文件下载失败 : ${e?.message}")
        dismiss()
    }

    /**
     * Only the download is disposed here, and an unzip already running on the io scheduler is not
     * stopped.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription?.dispose()
    }

    override fun shouldCancel() = false

    /**
     * Receives true only after a successful install, and false on cancel, download failure or
     * unzip failure.
     */
    var listener: UpdateResultListener? = null

    interface UpdateResultListener {
        fun onResult(isUpdate: Boolean)
    }


    private class PathTraversalFilter : Predicate<String> {
        /**
         * This is a plain substring check on the local file path, not on the entries inside the
         * zip.
         */
        override fun test(it: String) = !it.contains("../")
    }

}
