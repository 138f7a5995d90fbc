/*
 * Holds one practice card: its PTHTitle items, ids, recorded audio path and EvaluationResult, and
 * turns the titles into the text and category string passed to an evaluator. The first title's
 * type drives both getEvaluatorContent and getISECategory, so every title on a card is formatted
 * as that one type. getTimeLen reads the stored result, so it reports 0 until setResult has been
 * called.
 */
package com.evdanix.app.pthcore.bean;

import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.evaluation.EvaluationResult;

import java.util.List;

public class CardContent {
    private List<PTHTitle> titles;
    private int type;
    private long groupId;
    private long contentId;
    private String audioPath;
    private EvaluationResult result;

    public CardContent() {
    }

    public CardContent(List<PTHTitle> ts) {
        titles = ts;
    }

    public List<PTHTitle> getTitles() {
        return titles;
    }

    public void setTitles(List<PTHTitle> titles) {
        this.titles = titles;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setAudioPath(String p) {
        audioPath = p;
    }

    public EvaluationResult getResult() {
        return result;
    }

    public void setResult(EvaluationResult result) {
        this.result = result;
    }

    public String getEvaluatorContent() {
        StringBuilder sb = new StringBuilder();

        // Titles must be non-null here, because the empty-list default of getFirstTitleType does
        // not guard this loop. For types 1 and 2 each character gets a trailing comma, so a and b
        // give "a,b,"; type 3 joins them as "ab"; any other type yields an empty string.
        for (PTHTitle pthTitle : titles) {
            //音节和字词
            if (getFirstTitleType() == 1 || getFirstTitleType() == 2) {
                sb.append(pthTitle.getCharacter());
                sb.append(",");
            } else if (getFirstTitleType() == 3) {//句子
                sb.append(pthTitle.getCharacter());
            }
        }

        return sb.toString();
    }

    public String getISECategory() {
        //音节和字词
        if (getFirstTitleType() == 1) {
            return "read_syllable";
        } else if (getFirstTitleType() == 2) {
            return "read_word";
        } else if (getFirstTitleType() == 3) {
            return "read_sentence";
        }

        // Types other than 1, 2 or 3 fall back to the syllable category.
        return "read_syllable";
    }

    /**
     * 获取他的那一个子类型
     */
    public int getFirstTitleType() {
        if (titles == null || titles.size() == 0) {
            return 1;
        }
        return titles.get(0).getType();
    }

    public String getAudioPath() {
        return audioPath;
    }

    /**
     * 获取时长
     *
     * @return 0,表示时长未知
     */
    public int getTimeLen() {
        if (result == null) {
            return 0;
        }

        // Scales the stored value by ten, so a time_len of 150 becomes 1500.
        return (result.time_len * 10);
    }
}
