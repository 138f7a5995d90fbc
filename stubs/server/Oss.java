// Part of the replacement server (see StubServer): the object store that the Mandarin module's mock
// exams upload their merged recordings to (utils.OssUploader, on the Aliyun OSS Android SDK), and
// the temporary credentials that its OSSAuthCredentialsProvider asks for at <speech server>oss/sts.
// The SDK addresses the bucket as a virtual host on the store's endpoint (setting pth.oss.url):
// /<key> on pth-audio.oss-cn-beijing.aliyuncs.com (listed in the hosts file); the bucket also
// answers path style, /pth-audio/<key>, as the submitted recordings' addresses name it. Each GET of
// /oss/sts hands out a new key pair and security token, valid for an hour; a PUT is kept (in
// memory, while the server runs) only when it is signed with one of them (OSS signature version 1,
// "OSS <AccessKeyId>:<signature>"), and a GET reads it back.
package server;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Handles /oss/sts and the audio bucket's objects (see {@link #serve}). */
final class Oss implements HttpHandler {

    /** The bucket OssUploader uploads to. */
    private static final String BUCKET = "pth-audio";
    private static final long VALID_MILLIS = 3600 * 1000L;

    private final SecureRandom random = new SecureRandom();
    /** AccessKeyId -> secret, security token and expiry (ms) of the credentials handed out. */
    private final Map<String, Object[]> issued = new HashMap<String, Object[]>();
    /** Stored objects by path (/bucket/key): their bytes and content type. */
    private final Map<String, byte[]> objects = new HashMap<String, byte[]>();
    private final Map<String, String> types = new HashMap<String, String>();

    private Oss() {
    }

    /** Registers the paths, and takes the requests to the bucket's virtual host off the root context. */
    static void serve(HttpServer server, HttpContext root) {
        final Oss oss = new Oss();
        server.createContext("/oss/sts", oss);
        server.createContext("/" + BUCKET + "/", oss);
        root.getFilters().add(new Filter() {
            @Override
            public void doFilter(HttpExchange ex, Chain chain) throws IOException {
                if (onBucketHost(ex)) {
                    oss.handle(ex);
                } else {
                    chain.doFilter(ex);
                }
            }

            @Override
            public String description() {
                return "the audio bucket's virtual host";
            }
        });
    }

    private static boolean onBucketHost(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null && host.toLowerCase(Locale.US).startsWith(BUCKET + ".");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (onBucketHost(ex)) {
                path = "/" + BUCKET + path;
            } else if (path.equals("/oss/sts")) {
                StubServer.send(ex, 200, "application/json; charset=utf-8", Json.write(credentials()).getBytes("UTF-8"));
                return;
            }
            if ("PUT".equals(ex.getRequestMethod())) {
                put(ex, path);
            } else {
                get(ex, path);
            }
        } finally {
            ex.close();
        }
    }

    /** New temporary credentials, in the fields OSSAuthCredentialsProvider reads. */
    private synchronized Map<String, Object> credentials() {
        String id = "STS." + token(12);
        String secret = token(24);
        String securityToken = token(48);
        long expires = System.currentTimeMillis() + VALID_MILLIS;
        issued.put(id, new Object[] {secret, securityToken, expires});
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("GMT"));
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("StatusCode", 200);
        r.put("AccessKeyId", id);
        r.put("AccessKeySecret", secret);
        r.put("SecurityToken", securityToken);
        r.put("Expiration", iso.format(new Date(expires)));
        return r;
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private void put(HttpExchange ex, String path) throws IOException {
        byte[] body = StubServer.readAll(ex.getRequestBody());
        String refused = check(ex, path);
        if (refused != null) {
            StubServer.send(ex, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>"
                    + refused + "</Code><RequestId>" + token(12) + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes("UTF-8"));
            return;
        }
        String etag = md5(body);
        synchronized (this) {
            // Every signed PUT replaces the whole object at the path, whatever its query, so the
            // parts of a multipart upload would overwrite one another here, whereas OSS assembles
            // them into one object.
            objects.put(path, body);
            types.put(path, ex.getRequestHeaders().getFirst("Content-Type"));
        }
        ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", token(12));
        ex.sendResponseHeaders(200, -1);
    }

    /** Null when the request is signed with credentials handed out and not expired, else the error code. */
    private synchronized String check(HttpExchange ex, String path) {
        Headers h = ex.getRequestHeaders();
        String auth = h.getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            return "AccessDenied";
        }
        Object[] key = issued.get(auth.substring(4, auth.lastIndexOf(':')));
        if (key == null || (Long) key[2] < System.currentTimeMillis() || !key[1].equals(h.getFirst("x-oss-security-token"))) {
            return "InvalidAccessKeyId";
        }
        List<String> ossHeaders = new ArrayList<String>();
        for (Map.Entry<String, List<String>> e : h.entrySet()) {
            String name = e.getKey().toLowerCase(Locale.US);
            if (name.startsWith("x-oss-")) {
                ossHeaders.add(name + ":" + e.getValue().get(0).trim() + "\n");
            }
        }
        Collections.sort(ossHeaders);
        // The string signed here is the method, Content-MD5, Content-Type, Date, the sorted x-oss-
        // headers and the path. The Date header is only signed and never compared with the clock,
        // whereas OSS refuses a request whose time is more than 15 minutes off. OSS also signs
        // query sub-resources such as uploadId or partNumber, which this path leaves out.
        StringBuilder toSign = new StringBuilder(ex.getRequestMethod()).append('\n');
        for (String name : new String[] {"Content-MD5", "Content-Type", "Date"}) {
            toSign.append(h.getFirst(name) == null ? "" : h.getFirst(name)).append('\n');
        }
        for (String line : ossHeaders) {
            toSign.append(line);
        }
        toSign.append(path);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(((String) key[0]).getBytes("UTF-8"), "HmacSHA1"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes("UTF-8")));
            return signature.equals(auth.substring(auth.lastIndexOf(':') + 1)) ? null : "SignatureDoesNotMatch";
        } catch (Exception e) {
            return "SignatureDoesNotMatch";
        }
    }

    /**
     * Reads need no signature here and ignore the query; in OSS an unsigned read succeeds only
     * when the bucket or the object is readable by the public.
     */
    private void get(HttpExchange ex, String path) throws IOException {
        byte[] data;
        String type;
        synchronized (this) {
            data = objects.get(path);
            type = types.get(path);
        }
        if (data == null) {
            StubServer.send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes("UTF-8"));
        } else {
            StubServer.send(ex, 200, type == null ? "application/octet-stream" : type, data);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
