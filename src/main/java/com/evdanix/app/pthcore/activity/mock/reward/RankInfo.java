/*
 * Holds the score and rank read from the server; it has only getters, so a value missing from the
 * reply reads 0.
 */
package com.evdanix.app.pthcore.activity.mock.reward;

import java.io.Serializable;

/**
 * The user's score and rank in a mock exam.
 */
public class RankInfo implements Serializable {

    private double score;
    private int rank;

    public double getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }
}
