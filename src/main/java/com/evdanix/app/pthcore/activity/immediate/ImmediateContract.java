/*
 * Holds the two interfaces linking the test screen and its presenter: ImmediateView lists what the
 * presenter may change on screen, and ImmediatePresenter lists the user and lifecycle actions the
 * screen forwards, with reload() inherited from Reloadable.
 */
package com.evdanix.app.pthcore.activity.immediate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.app.pthbase.base.Reloadable;
import com.evdanix.app.pthbase.base.ResultCallback;
import com.evdanix.app.pthcore.bean.CardContent;

import java.util.List;

public class ImmediateContract {
    //视图接口
    interface ImmediateView extends ResultCallback<ImmediatePresenter> {
        Context getActivityContext();

        void setMicLevel(int micLevel);

        void setTitle(String title);

        void setCards(List<CardContent> contents);

        void setCurrentPage(int currentPage);

        void setTestTime(int time);

        void showNoNetBar();

        void showRetryIcon();

        void showPleaseWait();

        void showSubmitState();

        void hideStateIcon();

        void hideMicIcons();

        void showMicIcons();

        void setGuideCallback(GuideDismissCallback callback);

        void setProgressText(String proressText);

        /**
         * Activity already supplies getIntent and finish; declaring them lets the presenter read
         * the launch intent and close the screen through this interface alone.
         */
        public Intent getIntent();

        public void finish();

        public interface GuideDismissCallback {
            void onGuideDismissed();
        }
    }
    //presenter接口
    interface ImmediatePresenter extends Reloadable {

        void restoreState(Bundle savedInstanceState);

        void saveState(Bundle outState);

        void startTest();

        void advanceStage();

        void retryTest();

        void pauseTest();

        void release();
    }
}
