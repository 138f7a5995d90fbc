/*
 * Routes GET, POST, cached POST and download requests through one shared xUtils HttpUtils client,
 * and builds API base and image URLs. getInstance creates the instance and client together with a
 * 30-second timeout, and the request methods use that static client, so getInstance must run
 * before any of them. post and postCache append a millisecond timestamp query to the URL.
 * postCache first looks for a local database record matching the request and the current time
 * slot, and skips the network call when it finds one.
 */
package com.evdanix.living_sdk.living.http;

import android.content.Context;

import com.evdanix.living_sdk.living.util.DB;
import com.evdanix.living_sdk.living.util.LivingUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

public class HttpAsyncUtil {

    /**
     * Both statics are set together in getInstance, and a null in either makes the next
     * getInstance call rebuild both.
     */
    private static HttpAsyncUtil httpUtil = null;
    private static HttpUtils asyncHttpClient = null;

    public HttpAsyncUtil() {
    }

    /**
     * The URL is sent unchanged; unlike post, no timestamp is appended.
     */
    public void get(String url, RequestCallBack<String> responseHandler) {
        asyncHttpClient.send(HttpMethod.GET, url, responseHandler);
    }

    public void post(String url, RequestParams params, RequestCallBack<String> responseHandler) {
        // For example, url "u" becomes "u?_time_=" followed by the current epoch milliseconds, so
        // posts made in different milliseconds use different URLs.
        url = url + "?_time_=" + new Date().getTime();
        LogUtils.e("---------------------send-----------------------" + url);
        asyncHttpClient.send(HttpMethod.POST, url, params, responseHandler);
    }
    /**
     * responseHandler must be a MyRequestCallBack or the cast below throws; it receives the same
     * key and time slot that the lookup uses.
     */
    public void postCache(String url, RequestParams params, RequestCallBack<String> responseHandler,Context context) {
        // cache key: url plus params, within the current time slot
        String requestUrl = url + params.toString();
        // A cache hit needs a stored MyHttpCache row with both the same url-plus-params key and
        // the same time string from LivingUtil.getTimeFormat.
        String time = LivingUtil.getTimeFormat(System.currentTimeMillis());
        MyRequestCallBack callBack = (MyRequestCallBack) responseHandler;
        callBack.setUrlDb(requestUrl);
        callBack.setTimeDb(time);
        MyHttpCache httpCache = null;
        try {
            httpCache = DB.getDB(context).findFirst(Selector.from(MyHttpCache.class).where("url", "=", requestUrl).and("connectTime", "=", time));
            // On a hit the method returns without sending, and responseHandler gets no callback
            // from this call.
            if(httpCache != null){
                LogUtils.e("---------------------send----------back-------------" + requestUrl);
                return;
            }
        } catch (DbException e) {

        }

        // A DbException falls through to this point, so a failed lookup still sends the request;
        // the timestamp is added after the key was built, so it does not affect the lookup.
        url = url + "?_time_=" + new Date().getTime();
        asyncHttpClient.send(HttpMethod.POST, url, params, responseHandler);
    }

    public void putFile(String url, File file, RequestParams requestParams, RequestCallBack<String> responseHandler) {
        asyncHttpClient.send(HttpMethod.POST, url, requestParams, responseHandler);
    }

    /**
     * The response is written to the given file path, which is why this method takes a File
     * callback instead of a String one.
     */
    public void getFile(String url, String file, RequestParams requestParams, RequestCallBack<File> responseHandler) {
        asyncHttpClient.download(url, file, requestParams, true, true, responseHandler);
    }

    /**
     * Picks the main API base by comparing the fixed label "release" with each environment name;
     * with that label the release branch is returned, and the final return covers a label that
     * matches none.
     */
    public static String getUrl() {
        if ("release".equalsIgnoreCase("test")) {
            return "http://api.sectest.service.example/mainApp/";
        } else if ("release".equalsIgnoreCase("rdtest")) {
            return "http://api.rd.service.example/mainApp/";
        } else if ("release".equalsIgnoreCase("release")) {
            return "http://api.service.example/mainApp/";
        } else if ("release".equalsIgnoreCase("local")) {
            return "http://203.0.113.45:8080/mainApp/";
        }
        return "http://api.service.example/mainApp/";
    }

    /**
     * Uses the same environment selection as getUrl, but returns the chat API base.
     */
    public static String getCacheUrl() {
        if ("release".equalsIgnoreCase("test")) {
            return "http://api.sectest.service.example/chatApp/";
        } else if ("release".equalsIgnoreCase("rdtest")) {
            return "http://api.rd.service.example/chatApp/";
        } else if ("release".equalsIgnoreCase("release")) {
            return "http://api.service.example/chatApp/";
        } else if ("release".equalsIgnoreCase("local")) {
            return "http://203.0.113.45:8080/chatApp/";
        }
        return "http://api.service.example/chatApp/";
    }

    /**
     * Null input returns an empty string. An http or https URL is percent-encoded as a whole and
     * then has its separators restored; any other value is treated as a path on the image host.
     */
    public static String getFileUrl(String imgUrl) {
        String urlString = "";
        if (imgUrl != null) {
            if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
                // 原始URL
                try {
                    urlString = URLEncoder.encode(imgUrl, "utf-8").replaceAll("\\+", "%20");
                } catch (UnsupportedEncodingException e) {
                    urlString = imgUrl;
                }
                // Restoring ":", "/" and the query separators keeps the scheme, path and query usable.
                urlString = urlString.replaceAll("%3A", ":").replaceAll("%2F", "/")
                        .replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&");
            } else if ("release".equalsIgnoreCase("test")) {
                imgUrl = "http://tu.so.service.example/" + imgUrl;
                try {
                    urlString = URLEncoder.encode(imgUrl, "utf-8").replaceAll("\\+", "%20");
                } catch (UnsupportedEncodingException e) {
                    urlString = imgUrl;
                }
                urlString = urlString.replaceAll("%3A", ":").replaceAll("%2F", "/");

            } else if ("release".equalsIgnoreCase("rdtest")) {
                imgUrl = "http://tu.service.example/" + imgUrl;

                try {
                    urlString = URLEncoder.encode(imgUrl, "utf-8").replaceAll("\\+", "%20");
                } catch (UnsupportedEncodingException e) {
                    urlString = imgUrl;
                }
                urlString = urlString.replaceAll("%3A", ":").replaceAll("%2F", "/");
            } else if ("release".equalsIgnoreCase("release")) {
                // A relative path gets the image host prefix, and afterwards only ':' and '/' are
                // restored, so '?', '=' and '&' in the path stay percent-encoded.
                imgUrl = "http://tu.service.example/" + imgUrl;

                try {
                    urlString = URLEncoder.encode(imgUrl, "utf-8").replaceAll("\\+", "%20");
                } catch (UnsupportedEncodingException e) {
                    urlString = imgUrl;
                }
                urlString = urlString.replaceAll("%3A", ":").replaceAll("%2F", "/");
            } else {
                // A label that matches no branch uses the same host and encoding as the release
                // branch.
                imgUrl = "http://tu.service.example/" + imgUrl;
                try {
                    urlString = URLEncoder.encode(imgUrl, "utf-8").replaceAll("\\+", "%20");
                } catch (UnsupportedEncodingException e) {
                    urlString = imgUrl;
                }
                urlString = urlString.replaceAll("%3A", ":").replaceAll("%2F", "/");
            }

        }
        return urlString;
    }

    /**
     * The instance and client are created lazily, and 30 * 1000 is the 30-second timeout given in
     * milliseconds.
     */
    public static HttpAsyncUtil getInstance() {
        if (httpUtil == null || asyncHttpClient == null) {
            httpUtil = new HttpAsyncUtil();
            asyncHttpClient = new HttpUtils();
            asyncHttpClient.configTimeout(30 * 1000);
        }
        return httpUtil;
    }
}
