/*
 * A scored word with its syllables, positions and recognition message, plus its score scaled to a
 * hundred.
 */
package com.evdanix.app.pthcore.evaluation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 词语的打分结构体
 */

public class Word implements Serializable {
    public String content;       // 词语
    public float total_score;    // 词语分
    public int index;            // 词语在句子中的序号
    public int global_index;     // 词语在整题中的序号
    public ArrayList<Syllable> sylls;
    public int beg_pos;
    public int end_pos;
    public int time_len;
    public int dp_message;       // 识别消息
    public String symbol;

    /**
     * Multiplies by 20 and the int cast truncates toward zero: 4.37 gives 87.4, then 87; a score
     * of 5 gives 100.
     */
    public int getTotal_score_100() {
        return (int) (total_score * 20);
    }

}
