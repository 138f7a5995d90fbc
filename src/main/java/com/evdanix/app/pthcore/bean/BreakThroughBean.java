/*
 * Carries one group's progress data: paired totals and completed counts for score and target, a
 * title, tags, the group's PTHContent items and a list of UserPointResult entries. It only stores
 * values, and nothing here derives one field from another, so a completed count is never checked
 * against its total. Being Serializable, it can be passed whole between components, as long as the
 * list elements it holds are serializable too.
 */
package com.evdanix.app.pthcore.bean;

import com.evdanix.app.pthbase.dao.PTHContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BreakThroughBean implements Serializable {
    private long groupId;
    /**
     * sumScore pairs with doneScore, and sumTarget pairs with doneTarget; any ratio or percentage
     * is left to callers.
     */
    private int sumScore;
    private int doneScore;
    private int sumTarget;
    private int doneTarget;
    private String title;
    private List<String> tags;

    private List<PTHContent> contentList;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getSumTarget() {
        return sumTarget;
    }

    public void setSumTarget(int sumTarget) {
        this.sumTarget = sumTarget;
    }

    public int getDoneTarget() {
        return doneTarget;
    }

    public void setDoneTarget(int doneTarget) {
        this.doneTarget = doneTarget;
    }

    public int getSumScore() {
        return sumScore;
    }

    public void setSumScore(int sumScore) {
        this.sumScore = sumScore;
    }

    public int getDoneScore() {
        return doneScore;
    }

    public void setDoneScore(int doneScore) {
        this.doneScore = doneScore;
    }

    public List<PTHContent> getContentList() {
        return contentList;
    }

    public void setContentList(List<PTHContent> contentList) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through getContentList.
        this.contentList = contentList;
    }


    private ArrayList<UserPointResult> pointResults;

    public ArrayList<UserPointResult> getPointResults() {
        return pointResults;
    }

    public void setPointResults(ArrayList<UserPointResult> pointResults) {
        this.pointResults = pointResults;
    }
}
