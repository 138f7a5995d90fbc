/*
 * Loads the course list for a sku and passes it to the view. loadCourses requests the commodity
 * list on the IO scheduler, casts the response, filters it through AreaDataManager, and delivers
 * the result on the main thread, choosing showCourses or showEmptyState. Each request is kept in a
 * CompositeDisposable that release disposes.
 */
package com.evdanix.app.pthcore.activity.areaNew.system;

import com.evdanix.app.pthcore.activity.areaNew.bean.EnityListResponse;
import com.evdanix.app.pthcore.activity.areaNew.bean.ProfessionalCourseItem;
import com.evdanix.app.pthcore.activity.areaNew.data.AreaDataManager;
import com.evdanix.app.pthcore.api.KetangApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SystemCoursePresenter implements SystemCourseContract.CourseListPresenter
{
    SystemCourseContract.CourseListView view;
    private CompositeDisposable disposables = new CompositeDisposable();

    public SystemCoursePresenter(SystemCourseContract.CourseListView view)
    {
        this.view = view;
        // Hands itself to the view at construction, so the view can call loadCourses right after
        // new.
        view.onResult(this);
    }

    @Override
    public void loadCourses(int skuId)
    {
        Disposable disposable = KetangApi.getService().getCommodityList((long) skuId).map(new Function<Object, List<ProfessionalCourseItem>>()
        {
            @Override
            public List<ProfessionalCourseItem> apply(Object o) throws Exception {
                // Unchecked cast; if the response has another type, the ClassCastException goes to
                // the error consumer and the view shows the empty state.
                EnityListResponse<ProfessionalCourseItem> response = (EnityListResponse<ProfessionalCourseItem>) o;
                return AreaDataManager.getInstance().filterProfessionalCourses(response.getResInfo());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ProfessionalCourseItem>>()
        {

            @Override
            public void accept(List<ProfessionalCourseItem> courses) throws Exception
            {
                // Null and zero-size lists are both shown as the empty state.
                if (courses == null || courses.size() == 0)
                    view.showEmptyState();
                else
                    view.showCourses(courses);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showEmptyState();
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void release()
    {
        disposables.dispose();
    }

    @Override
    public void reload()
    {
        // Nothing to reload
    }
}
