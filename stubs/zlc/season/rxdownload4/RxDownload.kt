/*
 * Stand-in for ssseasonnn's RxDownload4 (served only by JitPack): a URL's download into the app's
 * download directory (<external files>/Download, named after the URL's last path part), reported
 * as Progress while it runs; file() is where it lands, delete() removes it.
 */
package zlc.season.rxdownload4

import android.os.Environment
import android.app.Application
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.text.DecimalFormat

/**
 * This Progress has no isChunked flag and no percent() or percentStr(), unlike RxDownload4's
 * Progress, which has them.
 */
class Progress(var downloadSize: Long = 0, var totalSize: Long = 0) {

    fun totalSizeStr(): String = formatSize(totalSize)

    fun downloadSizeStr(): String = formatSize(downloadSize)

    private fun formatSize(size: Long): String = when {
        size < 1024 -> "${size}B"
        size < 1024 * 1024 -> DecimalFormat("0.0").format(size / 1024.0) + "KB"
        else -> DecimalFormat("0.0").format(size / 1024.0 / 1024.0) + "MB"
    }
}

private val client by lazy { OkHttpClient() }

/** The running app, from the framework's current process record (any thread may ask). */
private fun application(): Application =
    Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application

fun String.file(): File {
    val app = application()
    val dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(app.filesDir, "download")
    return File(dir, substringAfterLast('/'))
}

fun String.delete() {
    file().delete()
}

/**
 * This stub takes no options and always fetches the whole file in a single request, unlike
 * RxDownload4, whose download() also takes headers and thread and chunk settings and can resume a
 * download.
 */
fun String.download(): Flowable<Progress> {
    val url = this
    return Flowable.create<Progress>({ emitter ->
        val target = url.file()
        target.parentFile?.mkdirs()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                throw IOException("download failed: HTTP ${response.code()}")
            }
            val progress = Progress(0, body.contentLength())
            body.byteStream().use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        progress.downloadSize += n
                        emitter.onNext(Progress(progress.downloadSize, progress.totalSize))
                    }
                }
            }
        }
        emitter.onComplete()
    }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
}
