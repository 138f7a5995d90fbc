/*
 * Receives exam status with its start and end timestamps, and score and rank updates.
 */
package com.evdanix.app.pthcore.activity.mock.listener;

public interface ExamStateListener {
    void onStatusChanged(int state, boolean beginExam, boolean completed, String examEndTime, long timeStampStart, long timeStampEnd);

    void onScoreChanged(int score, int rank, boolean previous);
}
