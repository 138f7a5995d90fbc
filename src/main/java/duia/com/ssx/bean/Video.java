/*
 * Holds the video-chapter reply as Gson fills it, through public fields named after the JSON keys.
 * The data nests as course, then chapters, then lectures.
 */
package duia.com.ssx.bean;

import java.util.List;

/**
 * Whole reply of {@code LectureApi.requestVideoList}: the video chapters of one course id
 * ("24".."29"). Parse the reply body with Gson: {@code fromJson(body, Video.class)}; the callers
 * then read {@code resInfo.course} and {@code resInfo.chapters}.
 */
public class Video {
    public int state;
    public String stateInfo;
    /**
     * Left null if the reply has no resInfo key, so check state before reading course or chapters.
     */
    public ResInfo resInfo;

    /** The {@code resInfo} object of the reply. */
    public static class ResInfo {
        public Course course;
        /** Chapters in order; each holds at least one lecture. */
        public List<Chapters> chapters;
    }

    /** The course the chapters belong to. {@code id} is the id addStudyCount takes (875..880). */
    public static class Course {
        public int id;
        public String courseName;
    }

    /** One chapter and its video lectures. */
    public static class Chapters {
        public int id;
        public String chapterName;
        /**
         * Lectures are kept in the order the reply lists them.
         */
        public List<Lecture> lectures;
    }

    /** One video lecture. */
    public static class Lecture {
        /** Lecture id; passed as "id" to VideoPlayActivity and to addStudyCount. */
        public int id;
        public int chapterId;
        public String lectureName;
        /** Id of the video file on the video host. */
        public String videoId;
        /** Running time, "mm:ss". */
        public String videoLength;
        /** Ids of the same video on the second player (uu / vu). */
        public String lsUuId;
        public String lsVideoId;
        /** How many study records (addStudyCount) the server holds for this lecture. */
        public int studyNum;
    }
}
