/*
 * Pairs a presenter that can be reloaded with a view that is handed its presenter and can show a
 * restart.
 */
package com.evdanix.app.pthcore.activity.immediatetest;

import com.evdanix.app.pthbase.base.Reloadable;
import com.evdanix.app.pthbase.base.ResultCallback;

public class ImmediateTestContract {
    interface ImmediateTestPresenter extends Reloadable {

    }

    interface ImmediateTestView extends ResultCallback<ImmediateTestPresenter> {
        void showRestart();
    }
}
