/*
 * Turns tone-numbered pinyin into tone-marked pinyin. It swaps v for ü and strips a trailing
 * digit, then picks the vowel to mark by a fixed order of rules. Finally it takes the marked
 * letter from MARKED, using the vowel's row and the tone's column.
 */
package com.evdanix.app.pthcore.evaluation;

import java.io.Serializable;

/**
 * 音素打分: one phone of a syllable as the evaluator reports it.
 */
public class Phone implements Serializable {

    private static final String VOWELS = "aoeiuü";
    /**
     * Rows follow the order of VOWELS and columns the tones 1 to 4, so MARKED[i].charAt(tone - 1)
     * is vowel i with that tone.
     */
    private static final String[] MARKED = {"āáǎà", "ōóǒò", "ēéěè", "īíǐì", "ūúǔù", "ǖǘǚǜ"};

    /**
     * 说明: the standard (tone-marked) pinyin of a tone-numbered one, e.g. "hao3" gives "hǎo" and
     * "lv4" gives "lǜ"; tone 5 or none leaves the letters unmarked.
     */
    public static String getStdSymbol(String symbol) {
        if (symbol == null || symbol.isEmpty()) {
            return "";
        }
        String s = symbol.replace("v", "ü");
        char last = s.charAt(s.length() - 1);
        // Without a trailing digit the text comes back with only v replaced, e.g. "lv" gives "lü".
        if (last < '0' || last > '9') {
            return s;
        }
        s = s.substring(0, s.length() - 1);
        int tone = last - '0';
        // Digit 0 and digits 5 to 9 are stripped but add no mark, e.g. "ma5" gives "ma".
        if (tone < 1 || tone > 4) {
            return s;
        }
        // The mark goes on a or e, on the o of "ou", else on the last vowel.
        int at = s.indexOf('a');
        if (at < 0) {
            at = s.indexOf('e');
        }
        if (at < 0) {
            // indexOf("ou") points at the o, e.g. "gou3" marks index 1 and gives "gǒu".
            at = s.indexOf("ou");
        }
        if (at < 0) {
            // Scans from the end for the last vowel, e.g. "gui4" finds i at index 2 and gives
            // "guì".
            for (int i = s.length() - 1; i >= 0; i--) {
                if (VOWELS.indexOf(s.charAt(i)) >= 0) {
                    at = i;
                    break;
                }
            }
        }
        // With no vowel at all, e.g. "m2", the letters come back unmarked as "m".
        if (at < 0) {
            return s;
        }
        char marked = MARKED[VOWELS.indexOf(s.charAt(at))].charAt(tone - 1);
        return s.substring(0, at) + marked + s.substring(at + 1);
    }
}
