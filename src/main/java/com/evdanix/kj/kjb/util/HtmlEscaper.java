/*
 * Escapes user text for the forum's HTML pages one character at a time, into a builder sized with
 * some room for entities.
 */
package com.evdanix.kj.kjb.util;

/**
 * Makes text typed by the user safe to show inside the forum's HTML pages: the characters HTML
 * gives a meaning to become entities, and line breaks become &lt;br/&gt;.
 */
public class HtmlEscaper {

    public static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                // Quotes are escaped as well, so the text also stays inside attribute values.
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                // \r is dropped, so a \r\n break yields a single <br/> from its \n. For example,
                // "a\r\nb" becomes a<br/>b.
                case '\r':
                    break;
                case '\n':
                    sb.append("<br/>");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
