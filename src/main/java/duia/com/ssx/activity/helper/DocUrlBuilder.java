/*
 * Turns a file path into an address a WebView can load by opening the .docx as a zip and streaming
 * its word/document.xml through a pull parser. buildUrl is the only entry point. It calls toHtml,
 * which walks the XML events while tracking the open paragraph and whether a text run is open.
 * toHtml uses escape to make each run's text show literally inside HTML. Any read or parse failure
 * falls back to the plain file: URL, so callers always get an address back.
 */
package duia.com.ssx.activity.helper;

import android.net.Uri;
import android.util.Base64;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Turns a downloaded handout (.docx) into an address a WebView can show. A WebView cannot render
 * Word files, so the text of the document (word/document.xml: one paragraph per w:p, text from
 * w:t, w:tab and w:br kept) is laid out as a small HTML page and returned as a data: URL. A file
 * that is not a readable .docx is returned as its file: URL.
 */
public class DocUrlBuilder {

    /** The WordprocessingML namespace of document.xml's elements. */
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    /**
     * Only static helpers; no instances.
     */
    private DocUrlBuilder() {
    }

    public static String buildUrl(String path) {
        File file = new File(path);
        // Any IOException or XmlPullParserException ends in a catch below and yields the file:
        // URL. For example, a .pdf is not a zip archive, so ZipFile fails on it. A caller never
        // sees an exception from here.
        try {
            String html = toHtml(file);
            // NO_WRAP keeps the Base64 text on one line, since a line break would split the data:
            // URL. UTF-8 matches the charset named in the prefix.
            return "data:text/html;charset=utf-8;base64,"
                    + Base64.encodeToString(html.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (IOException e) {
            return Uri.fromFile(file).toString();
        } catch (XmlPullParserException e) {
            return Uri.fromFile(file).toString();
        }
    }

    private static String toHtml(File file) throws IOException, XmlPullParserException {
        // The two finally blocks close the entry stream and then the archive, also when the parser
        // throws partway through.
        ZipFile zip = new ZipFile(file);
        try {
            ZipEntry entry = zip.getEntry("word/document.xml");
            // A zip without the main document part, such as an ordinary archive, is reported as an
            // IOException so buildUrl falls back to the file: URL.
            if (entry == null) {
                throw new IOException("no word/document.xml in " + file);
            }
            InputStream in = zip.getInputStream(entry);
            try {
                StringBuilder body = new StringBuilder();
                XmlPullParser parser = Xml.newPullParser();
                // With namespaces on, getNamespace returns the element's URI, which the comparison
                // with W below depends on.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                parser.setInput(in, "UTF-8");
                // paragraph is non-null only between a w:p start tag and its end tag. inText is
                // true only inside a w:t.
                StringBuilder paragraph = null;
                boolean inText = false;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                        event = parser.next()) {
                    // Only WordprocessingML elements get a name. Elements of any other namespace
                    // get null and match no branch, so their tags are ignored.
                    String name = W.equals(parser.getNamespace()) ? parser.getName() : null;
                    if (event == XmlPullParser.START_TAG) {
                        if ("p".equals(name)) {
                            paragraph = new StringBuilder();
                        } else if ("t".equals(name)) {
                            inText = true;
                        } else if ("tab".equals(name) && paragraph != null) {
                            paragraph.append("&emsp;");
                        } else if ("br".equals(name) && paragraph != null) {
                            paragraph.append("<br/>");
                        }
                    } else if (event == XmlPullParser.TEXT && inText && paragraph != null) {
                        // Only text inside a w:t of an open paragraph is kept. Whitespace and text
                        // between other tags is dropped.
                        paragraph.append(escape(parser.getText()));
                    } else if (event == XmlPullParser.END_TAG) {
                        if ("t".equals(name)) {
                            inText = false;
                        } else if ("p".equals(name) && paragraph != null) {
                            // Each Word paragraph becomes one <p>, an empty one included, so blank
                            // lines of the document stay as empty paragraphs.
                            body.append("<p>").append(paragraph).append("</p>\n");
                            paragraph = null;
                        }
                    }
                }
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
                        + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>"
                        + "<style>body{font-size:16px;line-height:1.6;padding:8px;}</style>"
                        + "</head><body>\n" + body + "</body></html>";
            } finally {
                in.close();
            }
        } finally {
            zip.close();
        }
    }

    /**
     * Replaces the four HTML-special characters with entities; e.g. "a<b & c" becomes "a&lt;b
     * &amp; c". Every other character, non-ASCII included, passes through unchanged because the
     * page is declared UTF-8.
     */
    private static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else if (c == '"') {
                out.append("&quot;");
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
