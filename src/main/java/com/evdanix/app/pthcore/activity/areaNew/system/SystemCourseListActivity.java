/*
 * Shows the courses of one sku in a pull-to-refresh list, as the view half of the contract.
 * onCreate reads the sku, fictitious id and app type from the intent, creates a
 * SystemCoursePresenter that hands itself back, and asks it to load; the presenter later calls
 * showCourses or showEmptyState on the main thread. The init step, course taps and the WeChat
 * button are routed through the AreaClickCallback from AreaServiceLocator. Each onResume may fetch
 * and show a welfare dialog, and onDestroy disposes both the presenter's and this activity's
 * subscriptions.
 */
package com.evdanix.app.pthcore.activity.areaNew.system;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.areaNew.adapter.SystemCourseListAdapter;
import com.evdanix.app.pthcore.activity.areaNew.bean.ProfessionalCourseItem;
import com.evdanix.app.pthcore.activity.areaNew.callback.AreaClickCallback;
import com.evdanix.app.pthcore.activity.areaNew.data.AreaSubject;
import com.evdanix.app.pthcore.activity.areaNew.util.AreaServiceLocator;
import com.evdanix.app.pthcore.activity.other.SkuWelfareDialogFragment;
import com.evdanix.app.pthcore.api.RetrofitClient;
import com.evdanix.app.pthcore.consultation.SkuWelfareConfig;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.puwmanager.newuserwelfare.bean.BaseModle;
import com.evdanix.puwmanager.newuserwelfare.bean.NewUserWelfare;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import pay.clientZfb.PayConfig;

public class SystemCourseListActivity extends AppCompatActivity implements SystemCourseContract.CourseListView
{
    private TextView areaTitle;
    private RecyclerView recyclerView;
    private TextView netErrorView;
    private SmartRefreshLayout refreshLayout;
    private SystemCourseContract.CourseListPresenter presenter;
    private SystemCourseListAdapter adapter;

    /**
     * Intent extras; each is -1 when its extra is absent and stays 0 if the intent itself is null.
     */
    private int skuId;
    private int fictitiousId;
    private int appType;
    /**
     * Holds the welfare request started in onResume; disposed in onDestroy so its callback does
     * not run after the activity is destroyed.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private AreaClickCallback courseRouter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(PthResources.Layout.pth_activity_system_course_list);
        // Assigned before anything uses it: onInitCallback below and the click handlers set up in
        // setupButtons and showCourses.
        courseRouter = AreaServiceLocator.getService();
        setupButtons();
        areaTitle = findViewById(PthResources.Id.area_title);
        recyclerView = findViewById(PthResources.Id.recycler_view);
        refreshLayout = findViewById(PthResources.Id.refresh);
        netErrorView = findViewById(PthResources.Id.net_error);
        areaTitle.setText(getString( PthResources.Strings.area_system_title));
        if(getIntent()!=null){
            skuId = getIntent().getIntExtra("skuId",-1);
            fictitiousId = getIntent().getIntExtra("fictitiousId",-1);
            appType = getIntent().getIntExtra("app_type",-1);
        }
        // loadCourses below relies on presenter having been assigned during this constructor call.
        if(presenter==null){
            // The presenter registers itself through onResult
            new SystemCoursePresenter(this);
        }
        courseRouter.onInitCallback(skuId);
        presenter.loadCourses(skuId);
        // Only pull-to-refresh is used; load-more is off, and each refresh reloads the whole list
        // for the same skuId, ending in finishRefresh from showCourses or showEmptyState.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                presenter.loadCourses(skuId);
            }
        });
    }

    private void setupButtons()
    {
        View backButton = findViewById(PthResources.Id.back);
        View wechatRegister = findViewById(PthResources.Id.wechat_register);
        SimpleDraweeView wechatIcon=findViewById(PthResources.Id.ic_wechat);
        // INVISIBLE rather than GONE keeps the button's space in the layout when the switch is
        // off.
        if (PthUtils.isXnShowSwitchOn()) {
            wechatRegister.setVisibility(View.VISIBLE);
            wechatIcon.setVisibility(View.VISIBLE);
        }else {
            wechatRegister.setVisibility(View.INVISIBLE);
            wechatIcon.setVisibility(View.INVISIBLE);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        wechatRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current skuId with two fixed string tags.
                courseRouter.onXiaonengRegister(SystemCourseListActivity.this,skuId,"goods_list","c_goods_list");
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Eligibility is checked per award id: skuId by default, fictitiousId when the subject is
        // teacher. Example: skuId 12, fictitiousId 5 and subject teacher give awardId 5.
        int awardId = skuId;
        // For the teacher role the welfare is tracked by the fictitious id
        if("teacher".equals(AreaSubject.getInstance().getSubjectName())){
            awardId = fictitiousId;
        }
        if(SkuWelfareConfig.getInstance().isEligible(awardId)){
            final int subjectId = AreaSubject.getInstance().getSubjectId();
            // Final copy so the callback marks the same id that passed the eligibility check,
            // while the request itself always uses fictitiousId and the subject id.
            final int shownId = awardId;

            // Network work runs on a new thread and the result comes back on the main thread,
            // which showing a DialogFragment needs.
            Disposable disposable = RetrofitClient.getApi().getBeginnerWelfare(fictitiousId, subjectId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseModle<List<NewUserWelfare>>>() {
                        @Override
                        public void accept(BaseModle<List<NewUserWelfare>> response) throws Exception {
                            List<NewUserWelfare> welfares = response.getResInfo();
                            // Only the first welfare entry's picture is shown; a null or empty
                            // list shows nothing and marks nothing.
                            if(welfares!=null && welfares.size()>0 ){
                                SkuWelfareDialogFragment fragment = SkuWelfareDialogFragment.newInstance(skuId,welfares.get(0).getPicUrl(),subjectId);
                                if(fragment!=null){
                                    fragment.show(getSupportFragmentManager(), "skuwelfare");
                                    // Marked only after show is called, so a failed request or
                                    // empty list leaves the id unmarked for the next onResume
                                    // check.
                                    SkuWelfareConfig.getInstance().markAwarded(shownId);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures are ignored; the welfare dialog is just not shown
                        }
                    });
            disposables.add(disposable);
        }

    }

    @Override
    public void setPresenter(SystemCourseContract.CourseListPresenter result) {
        // Stores the presenter handed over when SystemCoursePresenter is constructed in onCreate.
        this.presenter = result;
    }

    @Override
    public void showCourses(final List<ProfessionalCourseItem> courses) {
        if(refreshLayout!=null){
            // Stops the refresh spinner for both the first load and pull-to-refresh reloads.
            refreshLayout.finishRefresh();
        }
        netErrorView.setVisibility(View.GONE);
        // A new adapter is built on every load, replacing the previous one.
        adapter = new SystemCourseListAdapter(courses);
        recyclerView.setAdapter(adapter);
        // The listener indexes into this call's courses list, which is the adapter's data, and
        // sends the tapped course's id and name with the activity's ids to the pay route.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                courseRouter.onPayCallback(SystemCourseListActivity.this, appType, fictitiousId, courses.get(position).getId(), skuId, courses.get(position).getName(), PayConfig.PayInfo.goodsList);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }

    @Override
    public void showEmptyState() {
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
        }
        adapter = new SystemCourseListAdapter(null);
        // Shown for both an empty result and a failed request, since the presenter calls this in
        // both cases; showCourses hides it again.
        netErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Disposes the presenter's pending course requests so their callbacks do not reach this
        // destroyed view.
        presenter.release();
        disposables.dispose();
    }
}
