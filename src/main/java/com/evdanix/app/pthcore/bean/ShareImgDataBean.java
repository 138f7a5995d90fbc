/*
 * Mutable pair of a section name and its score, set by the caller and read back when the share
 * image is drawn; unlike the other beans it is not Serializable.
 */
package com.evdanix.app.pthcore.bean;

/**
 * One part of a report drawn into the share image: its name and score.
 */
public class ShareImgDataBean {

    private double score;
    private String typeName;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
