package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home;

/** The teacher tabs (TeacherTabPagerAdapter) and the screen that shows them. */
public interface TeacherTabContract {

    /** The screen that shows the teacher tabs. */
    interface TabView {
    }
}
