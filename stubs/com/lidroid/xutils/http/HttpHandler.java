/*
 * Stand-in for the xUtils 2 library (not served by any registry): one request started by HttpUtils,
 * run on a background thread with HttpURLConnection; it reports to its RequestCallBack on the main
 * thread and can be cancelled.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This stub makes a single HttpURLConnection attempt with no retries, whereas xUtils' HttpUtils
 * runs requests through Apache HttpClient and retries failed ones by default.
 */
public class HttpHandler<T> implements Runnable {

    /** Life cycle of a request. */
    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    /**
     * Progress is throttled to a fixed 300 ms here, while in xUtils the interval comes from the
     * RequestCallBack's rate, which is 1000 ms unless it is set.
     */
    private static final long PROGRESS_INTERVAL_MS = 300;
    private static final Pattern FILENAME = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final int timeout;
    private final String target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;

    /**
     * @param target file to download into, or null to deliver the body as a String
     */
    public HttpHandler(HttpMethod method, String url, RequestParams params, int timeout, String target,
            boolean autoResume, boolean autoRename, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.timeout = timeout;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callBack = callBack;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    public State getState() {
        return state;
    }

    /** Stops the request; the callback gets onCancelled instead of a result. */
    public void cancel() {
        if (cancelled || state == State.SUCCESS || state == State.FAILURE) {
            return;
        }
        cancelled = true;
        state = State.CANCELLED;
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onCancelled();
                }
            }
        });
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        state = State.STARTED;
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && callBack != null) {
                    callBack.onStart();
                }
            }
        });
        HttpURLConnection conn = null;
        try {
            String query = params == null ? "" : params.toString();
            String fullUrl = url;
            byte[] body = null;
            if (method == HttpMethod.POST) {
                body = query.getBytes("UTF-8");
            } else if (query.length() > 0) {
                fullUrl = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(fullUrl).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            File file = target == null ? null : new File(target);
            long existing = 0;
            if (file != null && autoResume && file.isFile() && file.length() > 0) {
                existing = file.length();
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            Object result;
            if (code == 416 && existing > 0) {
                // Range past the end: the file on disk is already complete.
                result = file;
            } else if (code >= 300) {
                throw new HttpException(code, conn.getResponseMessage());
            } else if (file == null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                copy(conn.getInputStream(), buffer, 0, conn.getContentLength());
                result = new String(buffer.toByteArray(), charsetOf(conn.getContentType()));
            } else {
                if (code != 206) {
                    existing = 0;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                long length = conn.getContentLength();
                OutputStream out = new FileOutputStream(file, existing > 0);
                try {
                    copy(conn.getInputStream(), out, existing, length < 0 ? -1 : existing + length);
                } finally {
                    out.close();
                }
                result = autoRename ? rename(file, conn.getHeaderField("Content-Disposition")) : file;
            }
            if (cancelled) {
                return;
            }
            state = State.SUCCESS;
            @SuppressWarnings("unchecked")
            final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
            post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onSuccess(info);
                    }
                }
            });
        } catch (HttpException e) {
            fail(e);
        } catch (IOException e) {
            fail(new HttpException(e));
        } catch (RuntimeException e) {
            fail(new HttpException(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Copies the stream, posting onLoading at most every PROGRESS_INTERVAL_MS and at the end. */
    private void copy(InputStream in, OutputStream out, long start, final long total) throws IOException {
        try {
            if (!cancelled) {
                state = State.LOADING;
            }
            byte[] buf = new byte[8192];
            long current = start;
            long lastReport = 0;
            int n;
            while (!cancelled && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    reportLoading(total, current);
                }
            }
            if (!cancelled) {
                reportLoading(total, current);
            }
        } finally {
            in.close();
        }
    }

    private void reportLoading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && callBack != null) {
                    // isUploading is always false because this stub never reports upload progress,
                    // while xUtils reports the progress of a request body with isUploading set to
                    // true.
                    callBack.onLoading(total, current, false);
                }
            }
        });
    }

    private void fail(final HttpException error) {
        if (cancelled) {
            return;
        }
        state = State.FAILURE;
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure(error, error.getMessage());
                }
            }
        });
    }

    /** Renames the download to the server's file name (Content-Disposition) in the same folder. */
    private static File rename(File file, String disposition) {
        if (disposition == null) {
            return file;
        }
        Matcher m = FILENAME.matcher(disposition);
        if (!m.find()) {
            return file;
        }
        String name = new File(m.group(1).trim()).getName();
        File renamed = new File(file.getParentFile(), name);
        if (name.length() == 0 || renamed.exists() || !file.renameTo(renamed)) {
            return file;
        }
        return renamed;
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(part.substring(8).trim().replace("\"", ""));
                    } catch (RuntimeException ignored) {
                        // unknown charset: fall back to UTF-8
                    }
                }
            }
        }
        return Charset.forName("UTF-8");
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
