/*
 * Declares the two interfaces for the main prime screen: a presenter that loads data and a view
 * that receives that presenter. The presenter exposes one PublishSubject for each kind of result.
 * Each load method pushes its outcome into the matching subject instead of returning it. A
 * PublishSubject only delivers items emitted after a subscription is made, so the view must
 * subscribe through a getter before calling the matching load method, or it misses that result.
 */
package com.evdanix.app.pthcore.activity.main.prime;

import android.os.Bundle;

import com.evdanix.app.pthbase.base.Reloadable;
import com.evdanix.app.pthbase.base.ResultCallback;
import com.evdanix.app.pthcore.bean.BreakThroughBean;
import com.evdanix.app.pthcore.bean.ChooseMainItem;
import com.evdanix.app.pthcore.bean.MockExamConfigBean;
import com.evdanix.app.pthcore.bean.MockUserInfo;
import com.evdanix.app.pthcore.bean.PTHMessageBean;
import com.evdanix.app.pthcore.bean.PackageBean;
import com.evdanix.app.pthcore.bean.UserPointResult;
import com.evdanix.app.pthcore.bean.VideoVo;
import com.evdanix.app.pthcore.misc.PrimeEvent;
import com.evdanix.app.pthcore.view.WaveView;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class PrimeContract {

    interface PrimePresenter extends Reloadable {
        void unregisterEvents();

        /**
         * Reads screen arguments before any load; a missing bundle or key leaves the defaults in
         * place.
         */
        void readArguments(Bundle bundle);

        /**
         * Takes the lifecycle provider used for the package update check; only the first call per
         * presenter does any work.
         */
        void startLoading(LifecycleProvider lifecycleOwner);

        /**
         * Animates the view's fill from 0 up to progress while its wave scrolls sideways.
         */
        void startWaveAnimation(WaveView waveView, float progress);

        PublishSubject<Boolean> getRefreshSubject();

        PublishSubject<String> getWordUpdateSubject();

        PublishSubject<Boolean> getFirstLaunchSubject();

        PublishSubject<PackageBean> getPackageSubject();

        PublishSubject<Boolean> getMockWindowSubject();

        PublishSubject<Boolean> getReloadSubject();

        PublishSubject<PrimeEvent> getEventSubject();

        PublishSubject<List<PTHMessageBean>> getMessageSubject();

        PublishSubject<List<VideoVo>> getVideoSubject();

        PublishSubject<MockUserInfo> getMockUserSubject();

        PublishSubject<List<BreakThroughBean>> getBreakThroughSubject();

        PublishSubject<List<UserPointResult>> getPointSubject();

        PublishSubject<ChooseMainItem> getChooseItemSubject();

        PublishSubject<MockExamConfigBean> getMockConfigSubject();

        void loadMessages();

        void loadVideos();

        void loadMockUser();

        void loadBreakThroughs();

        void loadMockConfig();
    }

    /**
     * The view is handed the presenter through onResult as soon as the presenter is constructed.
     */
    interface PrimeView extends ResultCallback<PrimePresenter> {
    }
}
