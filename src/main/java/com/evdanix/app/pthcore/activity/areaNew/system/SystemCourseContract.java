/*
 * Pairs a course-list view, which shows courses or an empty state and receives its presenter
 * through ResultCallback, with a presenter that loads courses by sku id and is released when done.
 */
package com.evdanix.app.pthcore.activity.areaNew.system;

import com.evdanix.app.pthbase.base.Reloadable;
import com.evdanix.app.pthbase.base.ResultCallback;
import com.evdanix.app.pthcore.activity.areaNew.bean.ProfessionalCourseItem;

import java.util.List;

public class SystemCourseContract
{
    interface CourseListView extends ResultCallback<CourseListPresenter>
    {
        void showCourses(List<ProfessionalCourseItem> courses);

        void showEmptyState();
    }

    interface CourseListPresenter extends Reloadable
    {
        void loadCourses(int skuId);

        void release();
    }
}
