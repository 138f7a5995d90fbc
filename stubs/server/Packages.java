// Part of the replacement server (see StubServer): stands in for the Mandarin module's download
// host (http://speech.example/package/<name>.zip, the "url" of each content package of the data
// file's "pth" packages). A package's zip is built from the files its "files" entry names (entry
// name -> a file of this checkout, e.g. the shipped question bank for the text package).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Handles the paths under /package/ (registered as their own context by StubServer). */
final class Packages implements HttpHandler {

    private final List<?> packages;

    Packages(Map<String, Object> data) {
        packages = (List<?>) ((Map<?, ?>) data.get("pth")).get("packages");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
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
            zip.close();
            return bytes.toByteArray();
        }
        return null;
    }
}
