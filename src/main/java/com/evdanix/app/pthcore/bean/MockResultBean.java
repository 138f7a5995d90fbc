/*
 * Holds one mock-exam result plus the best users' recordings. A screen can also build a
 * placeholder with isNull set, which isNUll reports, when there is no result to show.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's result in a mock exam: score, the share of users beaten, time, rank, the per-part
 * result (JSON) and the recordings of the best users.
 */
public class MockResultBean implements Serializable {

    /** True for a result that stands for "no result yet". */
    private boolean isNull;
    private float score;
    private float defeat;
    private int timeLong;
    private int rank;
    /**
     * Raw JSON text, which the caller parses into MockExamTitlesBean.
     */
    private String result;
    private List<UserAudio> userAudios;

    /**
     * Leaves every field at its default of 0, false or null, for a reader to fill.
     */
    public MockResultBean() {
    }

    /**
     * Sets only isNull; score, rank and the rest stay 0 or null, so check isNUll before showing
     * them.
     */
    public MockResultBean(boolean isNull) {
        this.isNull = isNull;
    }

    public boolean isNUll() {
        return isNull;
    }

    public float getScore() {
        return score;
    }

    public float getDefeat() {
        return defeat;
    }

    public int getTimeLong() {
        return timeLong;
    }

    public int getRank() {
        return rank;
    }

    public String getResult() {
        return result;
    }

    public List<UserAudio> getUserAudios() {
        return userAudios;
    }

    /**
     * One ranked user's recording, with its playing state in a list.
     */
    public static class UserAudio implements Serializable {
        private int order;
        private String userName;
        private String picUrl;
        private double score;
        private String audioUrl;
        private int reward;
        /**
         * transient, so Java serialization (an Intent extra, for example) and Gson by default
         * leave progress and playing out, and a copy starts stopped at 0.
         */
        private transient int progress;
        private transient boolean playing;

        public int getOrder() {
            return order;
        }

        /**
         * setOrder and setReward let a list change these values after the reply is read.
         */
        public void setOrder(int order) {
            this.order = order;
        }

        public String getUserName() {
            return userName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public double getScore() {
            return score;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            // State kept on the screen side, set while this user's recording plays.
            this.progress = progress;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
