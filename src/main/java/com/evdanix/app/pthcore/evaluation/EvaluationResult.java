/*
 * Plain holder whose public fields ResultXmlParser fills; sentences stays null until the parser
 * meets the question element, so readers must allow for null.
 */
package com.evdanix.app.pthcore.evaluation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评测结果: the speech evaluator's result of one question, by sentence.
 */
public class EvaluationResult implements Serializable {
    public ArrayList<SentenceScore> sentences; // 句子列表
    public float total_score;    // 整题打分
    public int time_len;         // 发音时长 (in units of 10 ms)
}
