/*
 * Pairs the home screen's view and presenter interfaces: the view receives its presenter through
 * ResultCallback, and the presenter reads fragment arguments and supplies the pager's fragments.
 */
package com.evdanix.app.pthcore.activity.main.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evdanix.app.pthbase.base.Reloadable;
import com.evdanix.app.pthbase.base.ResultCallback;

import java.util.List;

public class PthHomeContract {

    interface PthHomeView extends ResultCallback<PthHomePresenter> {
    }

    interface PthHomePresenter extends Reloadable {
        void handleArguments(Bundle arguments);

        List<Fragment> getFragments();

        boolean isUserEyes();
    }
}
