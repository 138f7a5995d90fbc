/*
 * Unlike BaseModle, the state and the payload sit in this class itself, with the share's fields in
 * the nested ResInfoBean. That class is Serializable too, so the whole reply can be passed along.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

/**
 * The content of a share the user must make to unlock something: title, text, link and picture.
 */
public class PTHForceShareContentVo implements Serializable {

    /**
     * Reads 0 when the reply leaves it out.
     */
    private int state;
    private ResInfoBean resInfo;

    public int getState() {
        return state;
    }

    public ResInfoBean getResInfo() {
        return resInfo;
    }

    public static class ResInfoBean implements Serializable {
        private String txTitle;
        private String txContent;
        private String txLink;
        private String txUrl;

        public String getTxTitle() {
            return txTitle;
        }

        public String getTxContent() {
            return txContent;
        }

        public String getTxLink() {
            return txLink;
        }

        public String getTxUrl() {
            return txUrl;
        }
    }
}
