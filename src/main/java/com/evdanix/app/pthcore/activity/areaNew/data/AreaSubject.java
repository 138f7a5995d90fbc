/*
 * Singleton holding the selected subject and area ids, both starting at -1, and mapping the
 * subject id to a fixed name.
 */
package com.evdanix.app.pthcore.activity.areaNew.data;

public class AreaSubject {

    private static volatile AreaSubject instance;
    private int subjectId = -1;
    private int areaId = -1;

    public static AreaSubject getInstance() {
        if (instance == null) {
            // The lock is AreaDataManager.class, so creating this instance is serialized with
            // AreaDataManager.getInstance.
            synchronized (AreaDataManager.class) {
                if (instance == null) {
                    instance = new AreaSubject();
                }
            }
        }
        return instance;
    }

    public String getSubjectName() {
        // Only ids 8, 19, 35 and 6 have names; -1 or any other id gives "unknow".
        if (subjectId == 8) {
            return "teacher";
        }
        if (subjectId == 19) {
            return "gongwuyuan";
        }
        if (subjectId == 35) {
            return "exam";
        }
        if (subjectId == 6) {
            return "english";
        }
        return "unknow";
    }


    public int getSubjectId() {
        return subjectId;
    }

    public int getAreaId() {
        return areaId;
    }


}
