/*
 * Lists the rewards the current user has received, fetched from the server once the activity is
 * created. Views are looked up in onViewCreated and the RecyclerView is configured in
 * onActivityCreated. loadRewards then requests the records by the user's mobile number. A
 * non-empty result shows contentLayout and fills a MyRewardAdapter; an empty result or an error
 * hides contentLayout and shows emptyView instead.
 */
package com.evdanix.app.pthcore.activity.mock.reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthbase.mvpbase.BasicFragment;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyRewardFragment extends BasicFragment {

    private RecyclerView recyclerView;
    private ConstraintLayout contentLayout;
    /**
     * Created on the first non-empty result and reused on later loads.
     */
    private MyRewardAdapter adapter;
    private LinearLayout emptyView;

    public static MyRewardFragment newInstance() {
        MyRewardFragment fragment = new MyRewardFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(PthResources.Layout.pth_fragment_myreward, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(PthResources.Id.recyclerView);
        emptyView = view.findViewById(PthResources.Id.empty);
        // These three views must be found here because onActivityCreated and the network callbacks
        // use them afterwards.
        contentLayout = view.findViewById(PthResources.Id.cl);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        // Runs after the RecyclerView has its layout manager, so the adapter set on success can
        // lay out rows at once.
        loadRewards();
    }

    /**
     * 从服务器加载当前用户领取到的所有奖励。
     */
    private void loadRewards() {
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // views are changed; bindToLifecycle is composed in from the base fragment.
        MandarinApi.getService().getUserRewards(UserUtils.getCurrentUser().mobile).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<List<RewardRecord>>(getContext()) {
                    @Override
                    public void onSuccess(List<RewardRecord> rewardRecords) {
                        if (rewardRecords.size() != 0) {
                            contentLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // Only the adapter's creation is conditional; setRewards replaces its
                            // data on every success.
                            if (adapter == null) {
                                adapter = new MyRewardAdapter(PthResources.Layout.pth_item_mock_myreward);
                            }
                            adapter.setRewards(rewardRecords);
                            recyclerView.setAdapter(adapter);
                        } else {
                            contentLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void showError(int code, String msg, List<RewardRecord> resInfo) {
                        // Keeps the base observer's own error handling before switching to the
                        // empty view.
                        super.showError(code, msg, resInfo);

                        contentLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }
}
