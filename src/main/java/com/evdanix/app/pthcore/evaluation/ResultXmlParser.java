/*
 * Walks the XML once with a pull parser, acting only on start tags, and builds a tree of
 * sentences, words and syllables. The latest sentence and word are kept as cursors, so each word
 * joins the latest sentence and each syllable the latest word, without checking the actual
 * nesting. Once rec_paper has been seen, the next start tag that no earlier branch takes becomes
 * the question element. That tag sets the total score and length and creates the sentence list.
 * Sentences are collected only after that list exists, and a parse error keeps whatever was built
 * so far.
 */
package com.evdanix.app.pthcore.evaluation;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the speech evaluator's result XML: the element under rec_paper is the whole question
 * (total_score, time_len), with its sentences, their words and the words' syllables. Text that
 * can't be read gives an empty result (score 0, no sentences).
 */
public class ResultXmlParser {

    /**
     * Callers must allow sentences to be null: it stays null for empty text and for XML without
     * rec_paper or a question element.
     */
    public EvaluationResult parse(String xml) {
        EvaluationResult result = new EvaluationResult();
        if (TextUtils.isEmpty(xml)) {
            return result;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Only ever set to true, so after rec_paper it stays on for the rest of the document.
            boolean inPaper = false;
            SentenceScore sentence = null;
            Word word = null;
            // Counts words across all sentences for global_index, e.g. after a first sentence of
            // three words (0 to 2), the second word of the next sentence gets 4.
            int wordCount = 0;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // End tags and text are skipped, so parents come only from the cursors, not from
                // where a closing tag falls.
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("rec_paper".equals(name)) {
                    inPaper = true;
                } else if ("sentence".equals(name) && result.sentences != null) {
                    sentence = new SentenceScore();
                    sentence.content = parser.getAttributeValue(null, "content");
                    sentence.total_score = decimal(parser, "total_score");
                    // The number of sentences already held, so indices run 0, 1, 2 in document
                    // order.
                    sentence.index = result.sentences.size();
                    sentence.beg_pos = number(parser, "beg_pos");
                    sentence.end_pos = number(parser, "end_pos");
                    sentence.time_len = number(parser, "time_len");
                    sentence.words = new ArrayList<>();
                    result.sentences.add(sentence);
                } else if ("word".equals(name) && sentence != null) {
                    word = new Word();
                    word.content = parser.getAttributeValue(null, "content");
                    word.total_score = decimal(parser, "total_score");
                    // Counts within the current sentence and restarts at 0 for each new sentence,
                    // unlike global_index.
                    word.index = sentence.words.size();
                    word.global_index = wordCount++;
                    word.beg_pos = number(parser, "beg_pos");
                    word.end_pos = number(parser, "end_pos");
                    word.time_len = number(parser, "time_len");
                    word.dp_message = number(parser, "dp_message");
                    word.symbol = parser.getAttributeValue(null, "symbol");
                    word.sylls = new ArrayList<>();
                    sentence.words.add(word);
                    // Rewritten after each word, so word_count always equals words.size().
                    sentence.word_count = sentence.words.size();
                } else if ("syll".equals(name) && word != null) {
                    Syllable syll = new Syllable();
                    syll.content = parser.getAttributeValue(null, "content");
                    syll.beg_pos = number(parser, "beg_pos");
                    syll.end_pos = number(parser, "end_pos");
                    syll.time_len = number(parser, "time_len");
                    syll.dp_message = number(parser, "dp_message");
                    syll.symbol = parser.getAttributeValue(null, "symbol");
                    syll.phones = new ArrayList<>();
                    word.sylls.add(syll);
                } else if (inPaper && result.sentences == null) {
                    result.total_score = decimal(parser, "total_score");
                    result.time_len = number(parser, "time_len");
                    result.sentences = new ArrayList<>();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A missing attribute gives null, which parseFloat rejects with a NullPointerException; that
     * and malformed text such as "abc" both give 0.
     */
    private static float decimal(XmlPullParser parser, String name) {
        try {
            return Float.parseFloat(parser.getAttributeValue(null, name));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The same for whole numbers: a missing, decimal or out-of-range value such as "1.5" or
     * "9999999999" gives 0.
     */
    private static int number(XmlPullParser parser, String name) {
        try {
            return Integer.parseInt(parser.getAttributeValue(null, name));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
