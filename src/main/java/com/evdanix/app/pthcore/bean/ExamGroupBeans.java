/*
 * Serializable holder for three int ids, for the monosyllable, disyllable and essay parts, each 0
 * until set.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

public class ExamGroupBeans implements Serializable {

    private int monosyllableId;
    private int disyllableId;
    private int essayId;

    public int getMonosyllableId() {
        return monosyllableId;
    }

    public void setMonosyllableId(int monosyllableId) {
        this.monosyllableId = monosyllableId;
    }

    public int getDisyllableId() {
        return disyllableId;
    }

    public void setDisyllableId(int disyllableId) {
        this.disyllableId = disyllableId;
    }

    public int getEssayId() {
        return essayId;
    }

    public void setEssayId(int essayId) {
        this.essayId = essayId;
    }

    /**
     * Prints all three ids on one line, e.g. ExamGroupBeans{monosyllableId=1, disyllableId=2,
     * essayId=3}, which makes it usable in log output.
     */
    @Override
    public String toString() {
        return "ExamGroupBeans{" +
                "monosyllableId=" + monosyllableId +
                ", disyllableId=" + disyllableId +
                ", essayId=" + essayId +
                '}';
    }
}
