/*
 * Holds a class's mock exam: its id, owning class id, name and slides address. The fields are read
 * through getters only, and no code here sets them.
 */
package com.evdanix.ai_class.entity;

/** A class's mock exam and the address of its slides (PPT). */
public class MockExamBean {

    private int id;
    private int classId;
    private String name;
    private String pptUrl;

    public int getId() {
        return id;
    }

    public int getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }

    public String getPptUrl() {
        return pptUrl;
    }
}
