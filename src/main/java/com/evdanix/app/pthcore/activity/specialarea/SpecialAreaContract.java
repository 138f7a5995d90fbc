/*
 * Declares the presenter and view roles for the special-area screen. The presenter exposes Rx
 * subjects that tell the view what to show, plus reload from Reloadable, refresh and pause, and
 * the view receives the presenter through ResultCallback.
 */
package com.evdanix.app.pthcore.activity.specialarea;

import com.evdanix.app.pthbase.base.Reloadable;
import com.evdanix.app.pthbase.base.ResultCallback;

import io.reactivex.subjects.PublishSubject;

public class SpecialAreaContract {

    interface SpecialAreaPresenter extends Reloadable {

        /**
         * @desc 显示专区的事件
         */
        PublishSubject<Integer> specialAreaRequests();

        /**
         * @desc 显示书籍的事件
         */
        PublishSubject<String> bookDetailRequests();

        /**
         * @desc 专区或者书籍的显示
         */
        PublishSubject<Integer> contentRequests();

        /**
         * @desc 空数据view显示
         */
        PublishSubject<Integer> emptyRequests();

        PublishSubject<Integer> loadingRequests();

        void refresh();

        void pause();
    }


    interface SpecialAreaView extends ResultCallback<SpecialAreaPresenter> {
    }

}
