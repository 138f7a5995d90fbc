/*
 * Stand-in for the ShareSDK social-share SDK (vendor repository, not served): a share target,
 * known by its name (the NAME constant of SinaWeibo, QQ, Wechat, ...).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The content about to be shared to one platform, by field name ("text", "url", ...). */
    public static class ShareParams {

        private final HashMap<String, Object> fields;

        public ShareParams(HashMap<String, Object> fields) {
            this.fields = fields;
        }

        public void setText(String text) {
            fields.put("text", text);
        }

        public void setUrl(String url) {
            fields.put("url", url);
        }
    }
}
