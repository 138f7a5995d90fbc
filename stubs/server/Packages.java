// Part of the replacement server (see StubServer): stands in for the Mandarin module's download
// host (http://speech.example/package/<name>.zip, the "url" of each content package of the data
// file's "pth" packages). A package's zip is built from the files its "files" entry names (entry
// name -> a file of this checkout, e.g. the shipped question bank for the text package); a package
// with "clips" (the audio package) holds a generated standard reading for each title of the
// question bank (QuestionBank), named as the file of the title's AUDIO_URL, which is where the app
// looks for it once unpacked. It also answers the package list (/pthApp/getPthPackage), each
// package with its zip's size.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Handles the paths under /package/ and the package list (registered as their own contexts by StubServer). */
final class Packages implements HttpHandler {

    private final List<?> packages;

    private final QuestionBank bank;

    Packages(Map<String, Object> data) {
        packages = (List<?>) ((Map<?, ?>) data.get("pth")).get("packages");
        bank = new QuestionBank(data);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            if (ex.getRequestURI().getPath().equals("/pthApp/getPthPackage")) {
                List<Object> list = new ArrayList<Object>();
                for (Object p : packages) {
                    Map<Object, Object> pkg = new LinkedHashMap<Object, Object>((Map<?, ?>) p);
                    pkg.put("size", zip(String.valueOf(pkg.get("url"))).length);
                    list.add(pkg);
                }
                StubServer.json(ex, Backend.ok("", list));
                return;
            }
            byte[] zip = zip(ex.getRequestURI().getPath());
            int status = zip == null ? 404 : 200;
            byte[] body = zip == null ? "not found".getBytes("UTF-8") : zip;
            ex.getResponseHeaders().set("Content-Type", zip == null ? "text/plain; charset=utf-8" : "application/zip");
            ex.sendResponseHeaders(status, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            ex.close();
        }
    }

    /** The zip of the package whose url ends with the path, or null when none does. */
    private byte[] zip(String path) throws IOException {
        for (Object p : packages) {
            Map<?, ?> pkg = (Map<?, ?>) p;
            if (!String.valueOf(pkg.get("url")).endsWith(path)) {
                continue;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            Object files = pkg.get("files");
            if (files instanceof Map) {
                for (Map.Entry<?, ?> f : ((Map<?, ?>) files).entrySet()) {
                    zip.putNextEntry(new ZipEntry(String.valueOf(f.getKey())));
                    InputStream in = new FileInputStream(new File(String.valueOf(f.getValue())));
                    try {
                        zip.write(StubServer.readAll(in));
                    } finally {
                        in.close();
                    }
                    zip.closeEntry();
                }
            }
            if (Boolean.TRUE.equals(pkg.get("clips"))) {
                Set<String> names = new HashSet<String>();
                for (Map<String, Object> title : bank.rows("pth_title")) {
                    String url = String.valueOf(title.get("AUDIO_URL"));
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    if (names.add(name)) {
                        zip.putNextEntry(new ZipEntry(name));
                        zip.write(clip(String.valueOf(title.get("CHARACTER")).length()));
                        zip.closeEntry();
                    }
                }
            }
            zip.close();
            return bytes.toByteArray();
        }
        return null;
    }

    /**
     * A silent MP3 clip of about 0.3 s per character: MPEG-1 layer III frames (128 kbit/s, 44.1 kHz,
     * mono) of 417 bytes whose side information is all zero.
     */
    private static byte[] clip(int characters) {
        byte[] out = new byte[Math.max(1, characters) * 12 * 417];
        for (int at = 0; at < out.length; at += 417) {
            out[at] = (byte) 0xff;
            out[at + 1] = (byte) 0xfb;
            out[at + 2] = (byte) 0x90;
            out[at + 3] = (byte) 0xc4;
        }
        return out;
    }
}
