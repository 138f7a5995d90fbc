// Part of the replacement server (see StubServer): stands in for the video host the app streams and
// downloads lessons from (http://union.bokecc.com/file/<user>/<videoId>.mp4, the URL form of the
// player and of the download queue). It serves one small placeholder video file for each lesson of
// the data file: an MP4 container ("ftyp" and "mdat" boxes, no playable track) whose payload size
// follows the lesson's videoLength; partial requests (Range: bytes=N-) get the rest of the file, so
// stopped downloads can resume.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Handles the paths under /file/ and /interview/video (registered as their own contexts by StubServer). */
final class Videos implements HttpHandler {

    /** Payload bytes per second of lesson. */
    private static final int BYTES_PER_SECOND = 100;

    /** videoId → the lesson's length in seconds, from the data file. */
    private final Map<String, Integer> seconds = new HashMap<String, Integer>();

    Videos(Map<String, Object> data) {
        for (Object course : list(data.get("courses"))) {
            for (Object chapter : list(((Map<?, ?>) course).get("chapters"))) {
                for (Object lecture : list(((Map<?, ?>) chapter).get("lectures"))) {
                    Map<?, ?> l = (Map<?, ?>) lecture;
                    seconds.put(String.valueOf(l.get("videoId")), toSeconds(String.valueOf(l.get("videoLength"))));
                }
            }
        }
        // interview videos (their "vu" on the video cloud), a minute each
        for (Object interview : list(data.get("interviews"))) {
            seconds.put(String.valueOf(((Map<?, ?>) interview).get("vu")), 60);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            // /file/<user>/<videoId>.mp4, or /interview/video?uu=<user>&vu=<videoId>
            String[] parts = ex.getRequestURI().getPath().split("/");
            String name = parts.length == 4 ? parts[3] : "";
            String query = ex.getRequestURI().getQuery();
            if (ex.getRequestURI().getPath().equals("/interview/video") && query != null) {
                for (String pair : query.split("&")) {
                    name = pair.startsWith("vu=") ? pair.substring(3) + ".mp4" : name;
                }
            }
            byte[] file = name.endsWith(".mp4") ? file(name.substring(0, name.length() - 4)) : null;
            if (file == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"), 0, 9);
                return;
            }
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            long from = rangeStart(ex.getRequestHeaders().getFirst("Range"));
            if (from < 0) {
                send(ex, 200, "video/mp4", file, 0, file.length);
            } else if (from >= file.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
                send(ex, 416, "text/plain; charset=utf-8", new byte[0], 0, 0);
            } else {
                ex.getResponseHeaders().set("Content-Range",
                        "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
                send(ex, 206, "video/mp4", file, (int) from, file.length - (int) from);
            }
        } finally {
            ex.close();
        }
    }

    /** The video file of the lesson, or null when no lesson has that id. */
    byte[] file(String videoId) {
        Integer length = seconds.get(videoId);
        if (length == null) {
            return null;
        }
        int payload = Math.max(1, length) * BYTES_PER_SECOND;
        byte[] out = new byte[24 + 8 + payload];
        box(out, 0, 24, "ftyp");
        ascii(out, 8, "isom");
        out[14] = 0x02; // minor version 0x200
        ascii(out, 16, "isom");
        ascii(out, 20, "mp41");
        box(out, 24, 8 + payload, "mdat");
        byte[] data = new byte[payload];
        new Random(videoId.hashCode()).nextBytes(data);
        System.arraycopy(data, 0, out, 32, payload);
        return out;
    }

    /** The first byte asked for by "bytes=N-" (or "bytes=N-M"), -1 when there is no usable range. */
    private static long rangeStart(String range) {
        if (range == null || !range.startsWith("bytes=")) {
            return -1;
        }
        String spec = range.substring("bytes=".length());
        int dash = spec.indexOf('-');
        if (dash <= 0) {
            return -1;
        }
        try {
            return Long.parseLong(spec.substring(0, dash).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** "mm:ss" or "hh:mm:ss" → seconds (0 when unreadable). */
    private static int toSeconds(String length) {
        int total = 0;
        for (String part : length.split(":")) {
            try {
                total = total * 60 + Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return total;
    }

    private static void box(byte[] out, int at, int size, String type) {
        out[at] = (byte) (size >>> 24);
        out[at + 1] = (byte) (size >>> 16);
        out[at + 2] = (byte) (size >>> 8);
        out[at + 3] = (byte) size;
        ascii(out, at + 4, type);
    }

    private static void ascii(byte[] out, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            out[at + i] = (byte) s.charAt(i);
        }
    }

    private static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : Collections.emptyList();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data, int offset, int length)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, length == 0 ? -1 : length);
        OutputStream os = ex.getResponseBody();
        os.write(data, offset, length);
        os.close();
    }
}
