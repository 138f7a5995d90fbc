/*
 * Holds one prize as read from the server, with getters only, so any value missing from the reply
 * reads 0 or null.
 */
package com.evdanix.app.pthcore.activity.mock.reward;

import java.io.Serializable;

/**
 * A prize the user won in a mock exam: the exam's issue, the rank, the money, the code to redeem it, until when, and whether it is redeemed (1).
 */
public class RewardRecord implements Serializable {

    private int enrollNum;
    private int rank;
    private String money;
    private String code;
    private long expiryTime;
    /**
     * 1 marks a redeemed prize; any other value, including the 0 of a missing field, means it is
     * not redeemed.
     */
    private int exchangeState;

    public int getEnrollNum() {
        return enrollNum;
    }

    public int getRank() {
        return rank;
    }

    public String getMoney() {
        return money;
    }

    public String getCode() {
        return code;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public int getExchangeState() {
        return exchangeState;
    }
}
