/*
 * Reads the level and subject extras once from the intent that opened the question bank and falls
 * back to defaults when they are absent. The getters then map these two values to the backend's
 * level id and to the preference key of the first-practice flag.
 */
package com.example.duia.olqbank.utils;

import android.content.Intent;

/**
 * The level and subject the question bank was opened for, from the extras of the home card's
 * practice button: "tab_choose" (MIDDLE, PRIMARY or CHILD, as HomeActivity.getTAB_CHOOSE()) and
 * "home_navigation" (the card's subject, "1" or "2"), the same extras its study button passes.
 */
public class QbankSelection {

    public static final String EXTRA_LEVEL = "tab_choose";
    public static final String EXTRA_SUBJECT = "home_navigation";

    private final String tabChoose;
    private final String subject;

    /** Without the extras, the home screen's defaults: MIDDLE and subject "1". */
    public QbankSelection(Intent intent) {
        String level = intent == null ? null : intent.getStringExtra(EXTRA_LEVEL);
        String subj = intent == null ? null : intent.getStringExtra(EXTRA_SUBJECT);
        // An empty string counts as missing, just like null, so "" for either extra also gives the
        // default.
        tabChoose = level == null || level.isEmpty() ? "MIDDLE" : level;
        subject = subj == null || subj.isEmpty() ? "1" : subj;
    }

    public String getSubject() {
        return subject;
    }

    /** The level's id on the backend, as the home and message screens map it (else 118). */
    public int getLevelId() {
        // CHILD and any unknown level both fall through to 118.
        if ("MIDDLE".equals(tabChoose)) {
            return 201;
        } else if ("PRIMARY".equals(tabChoose)) {
            return 200;
        }
        return 118;
    }

    /**
     * The preference the home card reads to say 马上练习 (true or unset) or 继续练习 (false):
     * "is_firstPractice_" + zx/xx/ye + zh/zs; null for a level or subject the card has no key for.
     */
    public String getFirstPracticeKey() {
        // The key joins the level code and then the subject code. For example, PRIMARY with
        // subject "2" gives "is_firstPractice_xxzs".
        String level;
        if ("MIDDLE".equals(tabChoose)) {
            level = "zx";
        } else if ("PRIMARY".equals(tabChoose)) {
            level = "xx";
        } else if ("CHILD".equals(tabChoose)) {
            level = "ye";
        } else {
            // A level other than the three known ones returns null before the subject is checked.
            return null;
        }
        if ("1".equals(subject)) {
            return "is_firstPractice_" + level + "zh";
        } else if ("2".equals(subject)) {
            return "is_firstPractice_" + level + "zs";
        }
        // Any subject other than "1" or "2", for example "3", gives null even for a known level.
        return null;
    }
}
