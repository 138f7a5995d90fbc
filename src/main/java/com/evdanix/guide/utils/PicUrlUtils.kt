package com.evdanix.guide.utils

/** Full addresses of the guide's pictures, which the content names by path. */
object PicUrlUtils {
    private const val HOST = "http://images.example/"

    @JvmStatic
    fun getPicUrl(path: String): String = full(path, "")

    /** A picture of the SKU chooser's set ("ssj/"). */
    @JvmStatic
    fun getSSJPicUrl(path: String): String = full(path, "ssj/")

    /**
     * One leading slash is dropped, so "/a.png" gives the host plus "ssj/a.png" rather than a
     * doubled slash.
     */
    private fun full(path: String, folder: String): String =
        if (path.startsWith("http://") || path.startsWith("https://")) path else HOST + folder + path.removePrefix("/")
}
