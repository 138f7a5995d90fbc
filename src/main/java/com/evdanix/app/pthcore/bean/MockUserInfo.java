/*
 * Carries a user's mock exam statistics: counts as ints, average scores as floats, and a rank.
 * Every field is set and read as it is, with no derivation. The averages are stored values and are
 * not computed from the counts here, so a caller must set each one to keep them consistent.
 */
package com.evdanix.app.pthcore.bean;

public class MockUserInfo {
    private int mockCount;
    private float mockAvgScore;
    private int leadCount;
    private int rank;
    private int examCount;
    private float examAvgScore;

    public int getMockCount() {
        return mockCount;
    }

    public void setMockCount(int mockCount) {
        this.mockCount = mockCount;
    }

    public float getMockAvgScore() {
        return mockAvgScore;
    }

    public void setMockAvgScore(float mockAvgScore) {
        this.mockAvgScore = mockAvgScore;
    }

    public int getLeadCount() {
        return leadCount;
    }

    public void setLeadCount(int leadCount) {
        this.leadCount = leadCount;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public float getExamAvgScore() {
        return examAvgScore;
    }

    public void setExamAvgScore(float examAvgScore) {
        this.examAvgScore = examAvgScore;
    }
}
