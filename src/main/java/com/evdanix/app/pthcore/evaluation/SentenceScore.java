/*
 * Holds one sentence's score and words, and renders the word scores once as a cached JSON-style
 * array.
 */
package com.evdanix.app.pthcore.evaluation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 句子的打分结构体
 */

public class SentenceScore implements Serializable {
    public String content;       // 句子对应的文本内容
    public float total_score;    // 句子打分
    public int index;            // 句子序号
    public ArrayList<Word> words; // 句子中的单词列表
    public int word_count;
    public int beg_pos;		// 句子起始位置
    public int end_pos;		// 句子终止位置
    public int time_len;	// 句子发音时长


    /**
     * Built on the first getter call and then reused; later changes to words are not reflected.
     */
    private String everyOneWordsScore;//每个单词得分 json 格式 数据  静音、多读和没有音节的单词需去除掉

    public String getEveryOneWordsScore() {
        if (everyOneWordsScore!=null) {
            return everyOneWordsScore;
        }

        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2 = stringBuilder.append("[");
        for (Word word : words) {
            // Skips words without syllables, the tokens sil, fil and silv, and words whose
            // dp_message is 32.
            if (word.sylls!=null && !word.content.equals("sil")&&!word.content.equals("fil")&&!word.content.equals("silv")&&word.dp_message !=32) {
                // Length 1 means only "[" has been written, so every entry but the first gets a
                // leading comma. Example: kept words a at 3.2 and b at 4.0 give
                // [{"a":64},{"b":80}].
                if (stringBuilder2.length() != 1) {
                    stringBuilder2.append(",");
                }
                stringBuilder2.append("{");
                stringBuilder2.append("\"");
                stringBuilder2.append(word.content);
                stringBuilder2.append("\":");
                stringBuilder2.append(word.getTotal_score_100());
                stringBuilder2.append("}");
            }
        }
        stringBuilder2.append("]");
        everyOneWordsScore = stringBuilder2.toString();
        return everyOneWordsScore;
    }
}
