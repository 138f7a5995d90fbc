/*
 * Declares the link between a title list screen and its logic: Presenter receives a View2, which
 * takes a title type through selectTitleType and publishes title lists through getTitlesSubject.
 */
package com.evdanix.app.pthcore.activity.exam;

import com.evdanix.app.pthbase.base.Reloadable;
import com.evdanix.app.pthbase.base.ResultCallback;
import com.evdanix.app.pthbase.dao.PTHTitle;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

@SuppressWarnings("ALL")
public class TitleListContract {
    interface Presenter extends ResultCallback<View2> {
    }

    interface View2 extends Reloadable {
        void selectTitleType(int type);

        PublishSubject<List<PTHTitle>> getTitlesSubject();
    }
}
