/*
 * Bundles the three course lists one area listing carries, one list per course kind, and exposes
 * each list only through its own getter and setter pair.
 */
package com.evdanix.app.pthcore.activity.areaNew.bean;

import java.util.List;

public class AreaListItem {

    /**
     * Each setter stores the list it is given as is, and nothing creates a default, so a getter
     * returns null until its matching setter has run.
     */
    private List<ProfessionalCourseItem> professionalCourseItems;//专业课
    private List<PublicCourseItem> publicCourseItems;//公共课
    private List<VideoCourseItem> videoCourseItems;//名师

    public List<ProfessionalCourseItem> getProfessionalCourseItems() {
        return professionalCourseItems;
    }

    public void setProfessionalCourseItems(List<ProfessionalCourseItem> professionalCourseItems) {
        this.professionalCourseItems = professionalCourseItems;
    }

    public List<PublicCourseItem> getPublicCourseItems() {
        return publicCourseItems;
    }

    public void setPublicCourseItems(List<PublicCourseItem> publicCourseItems) {
        this.publicCourseItems = publicCourseItems;
    }

    public List<VideoCourseItem> getVideoCourseItems() {
        return videoCourseItems;
    }

    public void setVideoCourseItems(List<VideoCourseItem> videoCourseItems) {
        this.videoCourseItems = videoCourseItems;
    }
}
