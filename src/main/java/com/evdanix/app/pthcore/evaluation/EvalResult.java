/*
 * Holds one evaluation's return code and whole-item score, printed together by toString.
 */
package com.evdanix.app.pthcore.evaluation;

/**
 * 评测结果
 */

public class EvalResult extends EvaluationResult {
    public int ret;         // 返回值
    public float total_score;      // 整题打分

    @Override
    public String toString() {
        return "返回值：" + ret + "，总分：" + total_score;
    }
}
