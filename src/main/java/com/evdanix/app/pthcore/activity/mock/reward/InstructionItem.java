/*
 * Holds one rule of the reward page as a title and its text, both null until set, for a list of
 * rules on that page.
 */
package com.evdanix.app.pthcore.activity.mock.reward;

/**
 * One rule of the reward page: a title and its text.
 */
public class InstructionItem {
    private String title;
    private String subtitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
