/*
 * Shows the live courses for one SKU, grouped by day and loaded through LiveListPresenter, and on
 * each resume may show a new-user welfare dialog. onCreate reads skuId and fictitiousId from the
 * intent, builds the presenter (which registers itself back through setPresenter), wires the
 * adapter and pull-to-refresh, then starts the first load. The presenter answers through
 * showLiveList or showError, and both end the refresh animation. Network work is held in two
 * CompositeDisposables, the presenter's and this activity's, and both are disposed in onDestroy.
 */
package com.evdanix.app.pthcore.activity.areaNew.live;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.areaNew.adapter.LiveEachDayAdapter;
import com.evdanix.app.pthcore.activity.areaNew.adapter.LiveListAdapter;
import com.evdanix.app.pthcore.activity.areaNew.bean.LiveItemListWithDay;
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

public class LiveListActivity extends AppCompatActivity implements
		LiveListContract.View2 {
	private LiveListAdapter adapter;
	private TextView titleView;
	/**
	 * Both default to -1 when the intent lacks the extra; skuId keys the list request, the adapter
	 * and the area callbacks, while fictitiousId goes to the welfare request and, for the teacher
	 * subject, to the eligibility check.
	 */
	private int skuId,fictitiousId;
	private RecyclerView recyclerView;
	private TextView netErrorView;
	private SmartRefreshLayout refreshLayout;
	private LiveListContract.Presenter presenter;
	/**
	 * Holds the welfare request started in onResume so onDestroy can cancel it; a new request is
	 * added on every resume that passes the eligibility check.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();
	private AreaClickCallback areaService;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(PthResources.Layout.pth_activity_live_list);
		// Must be set before any click reaches the register listener built in initViews, which
		// calls it; the locator returns one shared proxied instance.
		areaService = AreaServiceLocator.getService();
		initViews();
		titleView = (TextView) findViewById(PthResources.Id.area_title);
		recyclerView = (RecyclerView) findViewById(PthResources.Id.recycler_view);
		refreshLayout = (SmartRefreshLayout) findViewById(PthResources.Id.refresh);
		netErrorView = (TextView) findViewById(PthResources.Id.net_error);

		titleView.setText(getString(PthResources.Strings.area_live_title));
		if (getIntent() != null){
			skuId = getIntent().getIntExtra("skuId", -1);
			fictitiousId = getIntent().getIntExtra("fictitiousId", -1);
		}
		if (presenter == null) {
			// The constructor calls setPresenter(this), so the field is already assigned when this
			// line returns; the null check keeps any presenter already set.
			presenter = new LiveListPresenter(this);
		}
		areaService.onInitCallback(skuId);

		adapter = new LiveListAdapter(PthResources.Layout.pth_item_live_list, skuId,fictitiousId, new LiveEachDayAdapter.SubscribeListener() {
			@Override
			public void onSubscribe(int id) {
				// The adapter hands over the subscribed live course's id; the server counts it.
				presenter.reportDayViewed(id);
			}
		});
		// createHeaderView uses recyclerView's parent as the inflation parent, so it relies on
		// recyclerView having been looked up above.
		adapter.addHeaderView(createHeaderView());
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		// The first load starts before the refresh listener is set; a later pull-down repeats the
		// same request for the same skuId.
		presenter.loadLiveList(skuId);

		// Only pull-down refresh is used, because the list is fetched whole with no paging.
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setEnableAutoLoadMore(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				presenter.loadLiveList(skuId);
			}
		});
	}

	private void initViews() {
		View back = findViewById(PthResources.Id.back);
		View wechatRegister = findViewById(PthResources.Id.wechat_register);
		SimpleDraweeView icWechat= (SimpleDraweeView) findViewById(PthResources.Id.ic_wechat);
		// INVISIBLE rather than GONE keeps the register button's space in the layout when the
		// switch is off.
		if (PthUtils.isXnShowSwitchOn()) {
			wechatRegister.setVisibility(View.VISIBLE);
			icWechat.setVisibility(View.VISIBLE);
		}else {
			wechatRegister.setVisibility(View.INVISIBLE);
			icWechat.setVisibility(View.INVISIBLE);
		}
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		wechatRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				areaService.onXiaonengRegister(LiveListActivity.this,skuId,"live_index","c_list_live");
			}
		});
	}

	/*回到页面时判断是否需要弹出福利弹窗*/
	@Override
	protected void onResume() {
		super.onResume();
		//老师科目使用 fictitiousId 判断
		int faceSkuid=skuId;
		// The eligibility check and the award record use faceSkuid, while the request itself
		// always sends fictitiousId and the current subject id.
		if ("teacher".equals(AreaSubject.getInstance().getSubjectName())){
			faceSkuid=fictitiousId;
		}
		if (SkuWelfareConfig.getInstance().isEligible(faceSkuid)) {
			final int subjectId = AreaSubject.getInstance().getSubjectId();
			final int awardId = faceSkuid;
			Disposable disposable = RetrofitClient.getApi().getBeginnerWelfare(fictitiousId, subjectId)
					.subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<BaseModle<List<NewUserWelfare>>>() {
						@Override
						public void accept(BaseModle<List<NewUserWelfare>> baseModle) throws Exception {
							List<NewUserWelfare> welfares = baseModle.getResInfo();
							// An empty or missing list returns before markAwarded, so the check
							// passes again and the request repeats on the next resume.
							if (welfares == null || welfares.size() <= 0) return;

							SkuWelfareDialogFragment dialogFragment = SkuWelfareDialogFragment.newInstance(skuId, welfares
									.get(0)
									.getPicUrl(), subjectId);
							// Only the first welfare entry's picture is shown, and the SKU is
							// marked as awarded only after the dialog has been shown.
							if (dialogFragment != null) {
								dialogFragment.show(getSupportFragmentManager(), "skuwelfare");
								SkuWelfareConfig.getInstance().markAwarded(awardId);
							}
						}
					}, new Consumer<Throwable>() {
						// Request failures are dropped silently; no error view or retry follows.
						@Override
						public void accept(Throwable throwable) throws Exception {

						}
					});
			disposables.add(disposable);
		}
	}

	@Override
	public void setPresenter(LiveListContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showLiveList(List<LiveItemListWithDay> list) {
		// finishRefresh runs on success and on failure alike, so the pull-down indicator does not
		// keep spinning.
		if (refreshLayout != null)
			refreshLayout.finishRefresh();
		netErrorView.setVisibility(View.GONE);
		adapter.setNewData(list);
	}

	@Override
	public void showError() {
		if (refreshLayout != null)
			refreshLayout.finishRefresh();
		// Clearing the data leaves only the header and the error text visible.
		adapter.setNewData(null);
		netErrorView.setVisibility(View.VISIBLE);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing both composites cancels pending list, subscribe-count and welfare requests, so
        // none of them calls back into the destroyed activity.
        presenter.release();
        disposables.dispose();
        if (adapter != null) adapter.release();
    }

    private View createHeaderView() {
		return getLayoutInflater().inflate(PthResources.Layout.pth_head_area_cut_off_for_live, (ViewGroup) recyclerView.getParent(), false);
	}
}
