/*
 * Shows the entry screen for the immediate test: a counter of tests, a start button and, when a
 * previous result exists, a link to its report. On each resume a presenter is created if needed,
 * and reload() is called on it. showRestart fetches the count and result from MandarinApi. It
 * animates the count, saves it under immediate_testnum, and keeps the result JSON that drives
 * updateResultButton and openReport. Starting a test checks network and login and records tracking
 * events. It then opens ImTestLoadingActivity with IM_SOURCE 1 and closes this screen.
 */
package com.evdanix.app.pthcore.activity.immediatetest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.app.pthbase.base.BaseActivity;
import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthbase.utils.NumberAnimUtils;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.ImmediateTestBean;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;
import com.evdanix.app.pthcore.event.EventKeys;
import com.evdanix.app.pthcore.event.EventNames;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.app.pthcore.view.PthToast;
import com.evdanix.library.utils.NetworkUtils;
import com.evdanix.v2tongji.TongJiTracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImmediateTestActivity extends BaseActivity implements View.OnClickListener, ImmediateTestContract.ImmediateTestView {

    private ImmediateTestContract.ImmediateTestPresenter presenter;
    TextView numText;
    LinearLayout resultLayout;
    SimpleDraweeView testImage;
    /**
     * Raw JSON of the last result from the server, or null after a failed request.
     * updateResultButton parses it, and openReport passes it unchanged to the report screen.
     */
    private String testResult;
    FrameLayout backLayout;
    /**
     * Any message shows the last saved count, or 13579 if none has been saved. It does not query
     * the server.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long savedNum = PreferenceUtils.getLong(
                    getApplicationContext(),
                    "immediate_testnum",
                    13579L);
            NumberAnimUtils.animateNumber(numText, savedNum, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == PthResources.Id.im_back) {
            exitPage();
        } else if (v.getId() == PthResources.Id.im_look_reslut) {
            openReport();
        } else if (v.getId() == PthResources.Id.im_test) {
            startTest();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The new presenter is not stored here. The field is assigned only in setPresenter, so the
        // reload() call below depends on the presenter's constructor calling setPresenter with
        // itself.
        if (presenter == null) {
            new ImmediateTestPresenterImpl(this);
        }

        presenter.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initViews() {
        setContentView(PthResources.Layout.pth_activity_immediatetest);
        numText = (TextView) findViewById(PthResources.Id.im_num);
        resultLayout = (LinearLayout) findViewById(PthResources.Id.im_look_reslut);
        testImage = (SimpleDraweeView) findViewById(PthResources.Id.im_test);
        backLayout = (FrameLayout) findViewById(PthResources.Id.im_back);
        backLayout.setOnClickListener(this);
        resultLayout.setOnClickListener(this);
        testImage.setOnClickListener(this);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void setPresenter(ImmediateTestContract.ImmediateTestPresenter presenter) {
        this.presenter = presenter;
    }

    public void updateResultButton() {
        // A result counts only when the string is non-empty and its parsed versionCode is above 0.
        // For example, an empty string or versionCode 0 shows the other placeholder and hides the
        // report link. INVISIBLE keeps the link's space, so the layout does not shift.
        if (!TextUtils.isEmpty(testResult) && new Gson().fromJson(testResult, PTHTestServerBean.class).getVersionCode() > 0) {
            testImage.getHierarchy().setPlaceholderImage(PthResources.Drawable2.jcfx_cc);
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            testImage.getHierarchy().setPlaceholderImage(PthResources.Drawable2.jcfx_lc);
            resultLayout.setVisibility(View.INVISIBLE);
        }
    }

    //请求服务
    @Override
    public void showRestart() {
        // The work runs on a new thread and results come back on the main thread. bindToLifecycle
        // ties the stream to this activity's lifecycle.
        MandarinApi.getService().getImmediateTest(
                UserUtils.getUserId(),
                BaseConfig.APP_TYPE,
                1
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .compose(bindToLifecycle())
                .subscribe(
                        new BaseObserver2<ImmediateTestBean>(getApplicationContext()) {
                            @Override
                            public void onSuccess(ImmediateTestBean immediateTestBean) {
                                if (immediateTestBean != null) {
                                    NumberAnimUtils.animateNumber(
                                            numText,
                                            immediateTestBean.getCount(),
                                            1000);
                                    // Saving the count lets the error path and refreshHandler show
                                    // the last known value when the request fails.
                                    PreferenceUtils.putLong(
                                            getApplicationContext(),
                                            "immediate_testnum",
                                            immediateTestBean.getCount()
                                    );

                                    testResult = immediateTestBean.getResult();
                                    updateResultButton();
                                }
                            }

                            @Override
                            public void showError(int code, String msg, ImmediateTestBean response) {
                                super.showError(code, msg, response);
                                // On failure the saved count is animated instead, or 13579 if none
                                // was saved. The result is cleared, which hides the report link.
                                long immediateNum = PreferenceUtils.getLong(
                                        getApplicationContext(),
                                        "immediate_testnum",
                                        13579L);
                                NumberAnimUtils.animateNumber(numText, immediateNum, 1000);
                                testResult = null;
                                updateResultButton();
                            }
                        }
                );
    }

    //退出测评
    public void exitPage() {
        finish();
    }

    //查看报告
    public void openReport() {
        // Logged-out users get a tip dialog instead of the report.
        if (!UserUtils.isLoggedIn()) {
            //登录
            PthUtils.showTipDialog(this, "tiku_index", "r_zhncszc_tikuregister");
            return;
        }
        Intent intent = new Intent(this, ImmediateTestReportActivity.class);
        intent.putExtra("TEST_LOOK_REPORT", testResult);
        startActivity(intent);
    }

    //开始测评
    public void startTest() {

        // Network is checked first, then login. Either failure returns before any tracking event
        // is sent.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            PthToast.show(getApplicationContext(), getString(PthResources.Strings.pth_no_network), 1);
            return;
        }

        if (!UserUtils.isLoggedIn()) {
            //登录
            PthUtils.openLoginAndTrack(this, "tiku_index", "r_zhncszc_tikuregister");
            return;
        }

        new TongJiTracker().track(EventNames.clickEventName(EventKeys.ImmediateTest.key, "jiance_start"));
        EventTracker.onEvent(getApplicationContext(), "jiance_start");
        Intent intent = new Intent(getApplicationContext(), ImTestLoadingActivity.class);
        // With IM_SOURCE 1, ImTestLoadingActivity passes on only the source, title and practice
        // type to ImmediateActivity, with no test id.
        intent.putExtra("IM_SOURCE", 1);
        intent.putExtra("TITLE_NAME_KEY", "智能测试");
        startActivity(intent);

        // Finishing removes this screen from the back stack, so backing out of the test does not
        // return here.
        finish();
    }
}
