/*
 * Holds one lecture's data in public fields that other code reads and writes directly, plus a
 * Video reference fixed at construction. The class has no logic, so any parsing or checking of
 * these values happens in the code that fills them.
 */
package duia.com.ssx.bean;

import java.util.List;

public class Lecture {
    public int id;

    public String lecturePptPagenum;
    public int lectureOrder;
    public int lectureType;
    public int lectureContentType;

    public int studyNum;
    public int studyState;
    public String lectureName;
    public String lectureDesc;
    public List items;
    public String lectureVideoUrl;
    public String lectureMaterialUrl;

    public String lecturePptUrl;
    public String videoOtherUrl;
    public String videoId;
    // 讲义转换swf文件的URL
    public String lectureConverswfUrl;

    public String converFailNum;
    public String converTime;
    // 发布状态
    public int publishState;
    public int chapterId;
    public int userId;
    public String quizNum;
    public String fileTitle;
    public String pptUrl;
    public int costType;
    public String videoUrl;
    public String videoSize;
    public String videoLength;
    // 发布时间
    public String publishDate;

    /**
     * Only the constructor sets this, and it is final, so a Lecture stays tied to one Video object
     * for its whole life.
     */
    final Video video;

    public Lecture(Video video) {
        super();
        this.video = video;
    }
}
