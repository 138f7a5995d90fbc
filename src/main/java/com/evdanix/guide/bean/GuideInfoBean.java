/*
 * A holder for the guide's content types; GuidePopOptionBean is the ItemTextInterface that the
 * guide dialogs' lists show.
 */
package com.evdanix.guide.bean;

/** The guide's content. */
public class GuideInfoBean {

    /** One option a guide dialog offers: its text and its picture's path. */
    public static class GuidePopOptionBean implements ItemTextInterface {

        private String text;
        private String url;

        /**
         * Both values are fixed here and are not checked, so either may be null.
         */
        public GuidePopOptionBean(String text, String url) {
            this.text = text;
            this.url = url;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public String getUrl() {
            return url;
        }
    }
}
