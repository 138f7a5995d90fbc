/*
 * Groups an exam overview: a lock value, a count, an average, a list of PTHExam entries and a list
 * of PTHUserExam results, where each nested type is a plain holder. Nothing in these classes links
 * a PTHUserExam to a PTHExam or derives number or average from the lists, so callers must keep
 * them consistent. The lists are stored by reference and may be null until set.
 */
package com.evdanix.app.pthcore.bean;

import java.util.List;

public class Exam {
    private int lock;
    private int number;
    private double average;
    private List<PTHExam> pthExams;
    private List<PTHUserExam> pthUserExams;

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public List<PTHExam> getPthExams() {
        return pthExams;
    }

    public void setPthExams(List<PTHExam> pthExams) {
        this.pthExams = pthExams;
    }

    public List<PTHUserExam> getPthUserExams() {
        return pthUserExams;
    }

    public void setPthUserExams(List<PTHUserExam> pthUserExams) {
        this.pthUserExams = pthUserExams;
    }

    public static class PTHExam {
        private long id;
        private String examName;

        public long getId() {
            return id;
        }

        /**
         * Takes an int and widens it into the long id, so ids beyond the int range cannot be set
         * through this method.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }
    }

    public static class PTHUserExam {
        /**
         * Holds an exam id of the same long type that PTHExam.getId returns, alongside the user's
         * result text, score and time length.
         */
        private long examId;
        private String result;
        private double score;
        private int timeLong;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public int getTimeLong() {
            return timeLong;
        }

        public void setTimeLong(int timeLong) {
            this.timeLong = timeLong;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public long getExamId() {
            return examId;
        }

        public void setExamId(long examId) {
            this.examId = examId;
        }
    }
}
