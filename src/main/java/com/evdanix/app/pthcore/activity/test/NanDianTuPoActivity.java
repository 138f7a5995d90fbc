/*
 * Shows the module-1 practice list as group header rows, each followed by its content rows, read
 * from the local database. It also shows a star total of three per content and the user's earned
 * stars from server point results. Tapping a content row opens PTHPracticeActivity for it, and the
 * download icon tracks and drives audio package updates through PackageUpdater. onResume rebuilds
 * the local list, fetches points and checks for a package update, and pull-to-refresh repeats the
 * first two. Scores are matched against listItems, so the local list has to be built before point
 * results arrive.
 */
package com.evdanix.app.pthcore.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthbase.base.BaseActivity;
import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthbase.dao.PTHGroup;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.practice.PTHPracticeActivity;
import com.evdanix.app.pthcore.adapter.NanDianTuPoAdapter;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.NanDianListItemBean;
import com.evdanix.app.pthcore.bean.PackageBean;
import com.evdanix.app.pthcore.bean.UserPointResult;
import com.evdanix.app.pthcore.db.ContentDao;
import com.evdanix.app.pthcore.db.GroupDao;
import com.evdanix.app.pthcore.utils.PackageUpdater;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.app.pthcore.view.dialog.PackageUpdateDialog;
import com.evdanix.novicetips.PromptView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mars.xlog.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * des:关卡页面
 */

public class NanDianTuPoActivity extends BaseActivity implements View.OnClickListener,
        NanDianTuPoAdapter.OnItemClickListener, OnRefreshListener {

    SimpleDraweeView downloadStateView;

    RecyclerView recyclerView;

    NanDianTuPoAdapter adapter;

    TextView userStarNumView;
    TextView allStarNumView;
    SmartRefreshLayout refreshLayout;
    PromptView promptView;
    ImageView backButton;

    /**
     * listItems holds header rows (type 0) and content rows (type 1) in display order. It is the
     * list given to the adapter and indexed by click position.
     */
    List<PTHGroup> groups = new ArrayList<>();
    List<NanDianListItemBean> listItems = new ArrayList<>();

    @Override
    protected void initData() {
    }


    @Override
    public void initViews() {
        setContentView(PthResources.Layout.pth_activity_nandiantupo);

        userStarNumView = (TextView) findViewById(PthResources.Id.nandian_user_star_num_tv);
        allStarNumView = (TextView) findViewById(PthResources.Id.nandian_all_star_num_tv);
        refreshLayout = (SmartRefreshLayout) findViewById(PthResources.Id.nandian_refresh_srl);
        promptView = (PromptView) findViewById(PthResources.Id.pth_pv_nandian_msg);

        downloadStateView = findViewById(PthResources.Id.pth_sdv_download_state);
        recyclerView = findViewById(PthResources.Id.rv);

        userStarNumView = findViewById(PthResources.Id.nandian_user_star_num_tv);
        allStarNumView = findViewById(PthResources.Id.nandian_all_star_num_tv);
        refreshLayout = findViewById(PthResources.Id.nandian_refresh_srl);
        promptView = findViewById(PthResources.Id.pth_pv_nandian_msg);
        backButton = findViewById(PthResources.Id.nandian_bar_back);
        // Must come after the lookups above, since it attaches listeners to refreshLayout,
        // downloadStateView and backButton.
        setupRecycler();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any shown prompt when the activity leaves the foreground.
        if(promptView != null)
            promptView.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        recyclerView.setFocusable(false);
        //读本地数据
        loadLocalData();

        // loadLocalData finishes synchronously first and the points result is delivered later on
        // the main thread, so computeScore matches against the freshly built list.
        loadUserPoints();

        checkPackageUpdate();
    }

    public void setupRecycler() {
        adapter = new NanDianTuPoAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        downloadStateView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == PthResources.Id.pth_sdv_download_state) {
            onDownloadClick();
        } else if (view.getId() == PthResources.Id.nandian_bar_back) {
            goBack();
        }
    }

    /**
     * Last status from PackageUpdater: 1 means an update exists, 2 is treated as a network failure
     * and 0 as up to date. Starting at 1 means a tap before the first check returns still runs a
     * fresh check.
     */
    private int downloadState = 1;

    private void checkPackageUpdate() {
        PackageUpdater.getInstance().checkUpdate(this, 1, new PackageUpdater.UpdateCallback() {
            @Override
            public void onResult(int status, PackageBean updateInfoBean) {
                // Stored so onDownloadClick knows whether to check again.
                downloadState = status;
                if (status == 1) {
                    Toast.makeText(NanDianTuPoActivity.this, "Hi，音频包有更新啦！", Toast.LENGTH_SHORT).show();
                }

                // Statuses 1 and 2 show the download image; any other status shows the success
                // image.
                if (status == 1 || status == 2) {
                    downloadStateView.getHierarchy().setPlaceholderImage(PthResources.Drawable2.download);
                } else {
                    downloadStateView.getHierarchy().setPlaceholderImage(PthResources.Drawable2.downloadsuccesss);
                }
            }
        });
    }

    public void onDownloadClick() {

        if(promptView != null)
            promptView.dismiss();

        // Only statuses 1 and 2 trigger another check. In state 0 the tap just shows the
        // up-to-date toast without a request.
        if (downloadState == 1 || downloadState == 2) {
            PackageUpdater.getInstance().checkUpdate(this, 1, (status, packageBean) -> {
                downloadState = status;
                if (status == 1) {
                    // The check returns asynchronously, so no dialog is shown if the activity is
                    // already finishing.
                    if (!isFinishing()) {
                        PackageUpdateDialog dialog = new PackageUpdateDialog(this, packageBean, 1);
                        dialog.setListener(success -> {
                            if (success) {
                                // A successful download marks the package current, so further taps
                                // stop rechecking until the next onResume check changes the state.
                                downloadState =0;
                                downloadStateView.getHierarchy().setPlaceholderImage(PthResources.Drawable2.downloadsuccesss);
                            }
                        });
                        dialog.show();
                    }
                } else if (status == 0) {
                    downloadStateView.getHierarchy().setPlaceholderImage(PthResources.Drawable2.downloadsuccesss);
                    //音频已是最新
                    Toast.makeText(NanDianTuPoActivity.this, "Hi，您已经下了最新音频啦！", Toast.LENGTH_SHORT).show();
                } else if (status == 2) {
                    Toast.makeText(NanDianTuPoActivity.this, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(NanDianTuPoActivity.this, "Hi，您已经下了最新音频啦！", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadLocalData() {
        listItems.clear();
        // Groups of module 1 in their stored order; each yields one header row and one row per
        // content.
        groups = GroupDao.getInstance().getGroupIdByModuleSortByOrder(getApplication(), 1);
        int maxScore = 0;
        for (PTHGroup group : groups) {
            NanDianListItemBean title = new NanDianListItemBean();
            title.setGroupBean(group);
            title.setType(0);
            listItems.add(title);

            List<PTHContent> contents = ContentDao.getInstance().getByModuleSortByOrder(getApplication(), group.getId());
            for (PTHContent content : contents) {
                NanDianListItemBean item = new NanDianListItemBean();
                item.setContentBean(content);
                item.setGroupBean(group);
                item.setType(1);
                listItems.add(item);
                // Each content can earn at most three stars. Example: two groups with 4 and 3
                // contents give 9 rows (2 headers, 7 contents) and the label "/21".
                maxScore += 3;
            }
        }
        adapter.setData(listItems);
        allStarNumView.setText("/" + maxScore);
        Log.e("getdata", "getdata");
    }

    public void loadUserPoints() {
        // Logged-out users get no points request. Finishing the refresh here stops a
        // pull-to-refresh spinner that would otherwise keep spinning.
        if (!UserUtils.isLoggedIn()) {
            refreshLayout.finishRefresh();
            return;
        }
        // The request runs on io and delivers on the main thread, because the callbacks touch the
        // adapter and views. Both success and error finish the refresh.
        MandarinApi.getService()
                .getPointResults(UserUtils.getUserId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<List<UserPointResult>>(this) {
                    @Override
                    public void onSuccess(List<UserPointResult> userPointResultList) {
                        adapter.setPointResults(userPointResultList);
                        computeScore(userPointResultList);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void showError(int code, String status, List<UserPointResult> userPointResultList) {
                        super.showError(code, status, userPointResultList);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void computeScore(List<UserPointResult> userPointResultList) {
        // A null or empty result list returns early and leaves the earned-star text as it was.
        if (userPointResultList == null || userPointResultList.size() <= 0) {
            return;
        }
        double star = 0;
        for (UserPointResult result : userPointResultList) {
            if (!containsContent(result.getGroupId(), result.getContentId())) {
                // 跳过与当前列表内容不对应的成绩
                continue;
            }

            // Score bands map to half-star steps: under 60 gives 0, 60 to under 70 gives 0.5, 70
            // to under 80 gives 1, 80 to under 87 gives 1.5, 87 to under 92 gives 2, 92 to under
            // 97 gives 2.5, and 97 or more gives 3. Example: scores 65, 88 and 98 add up to 0.5 +
            // 2 + 3 = 5.5.
            if (result.getScore() < 60) {
                star += 0;
            } else if (result.getScore() >= 60 && result.getScore() < 70) {
                star += 0.5;
            } else if (result.getScore() >= 70 && result.getScore() < 80) {
                star += 1;
            } else if (result.getScore() >= 80 && result.getScore() < 87) {
                star += 1.5;
            } else if (result.getScore() >= 87 && result.getScore() < 92) {
                star += 2;
            } else if (result.getScore() >= 92 && result.getScore() < 97) {
                star += 2.5;
            } else {
                star += 3;
            }
        }
        // 保留一位小数，去掉末尾的 .0
        String text = String.valueOf(PthUtils.roundTo(star, 1));
        // replace removes every ".0", so "2.0" becomes "2" and "10.0" becomes "10", while "5.5" is
        // unchanged.
        text = text.replace(".0", "");
        userStarNumView.setText(text);
    }

    private boolean containsContent(long groupId, long contentId) {
        if (listItems == null || listItems.size() == 0) {
            return false;
        }
        for (NanDianListItemBean item : listItems) {
            // The type check comes first, so header rows, which are built without a content bean,
            // never reach getContentBean.
            if (item.getType() == 1 &&
                    item.getContentBean().getGroup_id() == groupId
                    && item.getContentBean().getId() == contentId) {
                return true;
            }
        }
        return false;
    }

    public void goBack() {
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (!UserUtils.isLoggedIn()) {
            // Logged-out users see a tip dialog instead of opening practice.
            PthUtils.showTipDialog(this, "tiku_index", "r_ndtpzc_tikuregister");
            return;
        }
        NanDianListItemBean bean = listItems.get(position);
        // Header rows are ignored. Only content rows open PTHPracticeActivity, passing the content
        // id and title along with fixed source and practice-type values.
        if (bean != null && bean.getType() == 1) {
            Intent intent = new Intent(this, PTHPracticeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("IM_SOURCE", 2);
            bundle.putLong("CONTENT_ID_INTENT_KEY", bean.getContentBean().getId());
            bundle.putInt("PRACTICE_TYPE_KEY", 2);
            bundle.putBoolean("PRACTICE_IS_SHOW_TEST", true);
            bundle.putSerializable("PRACTICE_KAO_DATA", null);
            bundle.putString("TITLE_NAME_KEY", bean.getContentBean().getTitle());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Pull-to-refresh reloads the local list and points but does not recheck the audio package.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //读本地数据
        loadLocalData();

        loadUserPoints();
    }
}
