/*
 * An immutable recommended-lesson record that can travel in Intents and Bundles as a Parcelable.
 * writeToParcel and CREATOR must use the same field order (id, teacher, course id, title, watch
 * count, cover), because a Parcel is read back by position.
 */
package com.evdanix.living_sdk.living.cache;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recorded lesson recommended under the teacher list of the recorded-lesson player; courseId is
 * its recording's vod id.
 */
public class RecommendTeacherLesson implements Parcelable {

    private int id;
    private String teacherNickName;
    private String courseId;
    private String courseTitle;
    private int wacthCount;
    private String courseCover;

    public RecommendTeacherLesson(int id, String teacherNickName, String courseId, String courseTitle,
                                  int wacthCount, String courseCover) {
        this.id = id;
        this.teacherNickName = teacherNickName;
        this.courseId = courseId;
        this.courseTitle = courseTitle;
        this.wacthCount = wacthCount;
        this.courseCover = courseCover;
    }

    public int getId() {
        return id;
    }

    public String getTeacherNickName() {
        return teacherNickName;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public int getWacthCount() {
        return wacthCount;
    }

    public String getCourseCover() {
        return courseCover;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must go at the same position in both writeToParcel and createFromParcel, or
        // every later value is read into the wrong field.
        dest.writeInt(id);
        dest.writeString(teacherNickName);
        dest.writeString(courseId);
        dest.writeString(courseTitle);
        dest.writeInt(wacthCount);
        dest.writeString(courseCover);
    }

    public static final Creator<RecommendTeacherLesson> CREATOR = new Creator<RecommendTeacherLesson>() {
        @Override
        public RecommendTeacherLesson createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads come in the same order as the
            // writes above.
            return new RecommendTeacherLesson(in.readInt(), in.readString(), in.readString(),
                    in.readString(), in.readInt(), in.readString());
        }

        @Override
        public RecommendTeacherLesson[] newArray(int size) {
            // Parcelable needs this to build arrays; the slots start as null.
            return new RecommendTeacherLesson[size];
        }
    };
}
