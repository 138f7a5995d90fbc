/*
 * Holds the handout reply as Gson fills it, from public fields whose names match the JSON keys.
 */
package duia.com.ssx.bean;

import java.util.List;

/**
 * Whole reply of {@code LectureApi.requestLectures}: the handouts of one course id ("24".."29"),
 * one per chapter, in the same chapter order as the course's video chapters. Parse the reply body
 * with Gson: {@code fromJson(body, BigLecture.class)}.
 */
public class BigLecture {
    public int state;
    public String stateInfo;
    /**
     * Left null if the reply has no resInfo key, so read state before using this list.
     */
    public List<ResInfo> resInfo;

    /** One chapter's handout. */
    public static class ResInfo {
        public int id;
        public int chapterOrder;
        public String chapterName;
        /** Download address of the handout (.docx). */
        public String pptUrl;
    }
}
