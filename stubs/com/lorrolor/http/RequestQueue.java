/*
 * Stand-in for the customer-service chat SDK's request queue (not served by any registry). The
 * SDK's servers can't be had: requests go, one at a time on the queue's thread, to ServiceHost,
 * the stand-in of those servers, by their URL; the outcome comes back through the adapter.
 */
package com.lorrolor.http;

import com.lorrolor.utils.Logger;

import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {

    private static final RequestQueue INSTANCE = new RequestQueue();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "lorrolor-requests");
            t.setDaemon(true);
            return t;
        }
    });

    public static RequestQueue getInstance() {
        return INSTANCE;
    }

    /** Posts the form to url; tag names the request in the log. */
    public void post(HttpCallbackAdapter handler, String url, Object tag, List<BasicNameValuePair> params) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (BasicNameValuePair pair : params) {
            form.put(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
        }
        send(handler, url, tag, form, Collections.<String, File>emptyMap());
    }

    /** Posts the fields and files (multipart) to url. */
    public void upload(HttpCallbackAdapter handler, String url, Object tag, Map<String, String> textParams,
            Map<String, File> fileParams) {
        send(handler, url, tag, new LinkedHashMap<String, String>(textParams),
                new LinkedHashMap<String, File>(fileParams));
    }

    private void send(final HttpCallbackAdapter handler, final String url, Object tag,
            final Map<String, String> form, final Map<String, File> files) {
        Logger.log("RequestQueue", (tag == null ? "" : tag.getClass().getSimpleName() + " ") + url);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (url == null) {
                    handler.deliver(0, "no server address");
                    return;
                }
                ServiceHost.Response response = ServiceHost.getInstance().handle(url, form, files);
                handler.deliver(response.status, response.body);
            }
        });
    }
}
