/*
 * Shows the top-ten ranking of a mock exam. loadRanking reads the exam id and reward amounts from
 * the "MockExamConfig" preferences and fetches the ranking. showTopThree fills the header views
 * for the first three places, and places four to ten go into a RankAdapter list. Only after a
 * non-empty ranking does loadMyScore fetch the current user's own score and rank for the same
 * exam. An empty result or an error hides contentLayout and shows emptyView.
 */
package com.evdanix.app.pthcore.activity.mock.reward;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.app.pthbase.mvpbase.BasicFragment;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.BaseModle;
import com.evdanix.app.pthcore.bean.MockResultBean;
import com.evdanix.app.pthcore.utils.UrlUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import duia.duiaapp.login.core.helper.LoginManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RankFragment extends BasicFragment {
    private RecyclerView recyclerView;
    /**
     * Header avatars for places one to three, filled by showTopThree.
     */
    private CircleImageView firstAvatar, secondAvatar, thirdAvatar;
    /**
     * myScore and myRank are filled only by loadMyScore; the other labels belong to the top three.
     */
    private TextView firstScore, secondScore, thirdScore, firstName, secondName, thirdName, firstReward, secondReward, thirdReward, myScore, myRank;
    private RankAdapter adapter;
    private LinearLayout emptyView;
    private ConstraintLayout contentLayout;

    public static RankFragment newInstance() {
        RankFragment fragment = new RankFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(PthResources.Layout.pth_fragment_rank, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(PthResources.Id.recyclerView);
        firstAvatar = view.findViewById(PthResources.Id.mock_no_1);
        secondAvatar = view.findViewById(PthResources.Id.mock_no_2);
        thirdAvatar = view.findViewById(PthResources.Id.mock_no_3);
        firstScore = view.findViewById(PthResources.Id.mock_no_1_score);
        secondScore = view.findViewById(PthResources.Id.mock_no_2_score);
        thirdScore = view.findViewById(PthResources.Id.mock_no_3_score);
        firstName = view.findViewById(PthResources.Id.mock_no_1_name);
        secondName = view.findViewById(PthResources.Id.mock_no_2_name);
        thirdName = view.findViewById(PthResources.Id.mock_no_3_name);
        firstReward = view.findViewById(PthResources.Id.mock_no_1_reward);
        secondReward = view.findViewById(PthResources.Id.mock_no_2_reward);
        thirdReward = view.findViewById(PthResources.Id.mock_no_3_reward);
        myScore = view.findViewById(PthResources.Id.grade);
        myRank = view.findViewById(PthResources.Id.rank);
        emptyView = view.findViewById(PthResources.Id.empty);
        // All views are looked up here because onActivityCreated and the async callbacks read
        // these fields later.
        contentLayout = view.findViewById(PthResources.Id.cl);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        // Called after the layout manager is set, so the adapter attached in the success callback
        // can render at once.
        loadRanking();
    }

    /**
     * 从服务器加载排行榜信息。
     */
    private void loadRanking() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MockExamConfig", Context.MODE_PRIVATE);
        // A missing key reads as 0, and 0 is then still sent as the exam id.
        final int examId = sharedPreferences.getInt("examId", 0);
        // The amount shown for every place from fourth on; it is final so the anonymous callback
        // can read it.
        final int otherReward = sharedPreferences.getInt("otherReward", 0);

        // Network work runs on the io scheduler and results arrive on the main thread;
        // bindToLifecycle is composed in from the base fragment.
        MandarinApi.getService().getTop10Audio(examId).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<List<MockResultBean.UserAudio>>() {
                    @Override
                    public void onSuccess(List<MockResultBean.UserAudio> o) {
                        // A result may hold fewer than 10 entries: showTopThree fills only the
                        // places it has, and the list gets whatever follows the third.
                        if (o.size() != 0) {
                            contentLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            showTopThree(o);

                            // Both bounds are clamped to the list size. 12 entries give indexes 3
                            // to 9 (seven rows), 5 entries give indexes 3 and 4, and 2 entries
                            // give the empty range from 2 to 2. subList is a view of o, so the
                            // setReward calls below write into the entries of o itself.
                            List<MockResultBean.UserAudio> userAudios = o.subList(Math.min(3, o.size()), Math.min(10, o.size()));
                            for (MockResultBean.UserAudio userAudio : userAudios) {
                                userAudio.setReward(otherReward);
                            }
                            // The adapter is built once and reused; setNewData replaces its rows
                            // on each load.
                            if (adapter == null) {
                                adapter = new RankAdapter(PthResources.Layout.pth_item_mock_rank);
                            }
                            adapter.setNewData(userAudios);
                            recyclerView.setAdapter(adapter);

                            // Nested here so the personal score is requested only when a ranking
                            // exists.
                            loadMyScore(examId);
                        } else {
                            contentLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void showError(int code, String msg, List<MockResultBean.UserAudio> resInfo) {
                        super.showError(code, msg, resInfo);
                        contentLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 加载我的成绩。
     *
     * @param examId 考试 id
     */
    private void loadMyScore(int examId) {
        MandarinApi.getService().getUserExamScores(LoginManager.getInstance().getUserId(), examId).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object baseModle) throws Exception {
                        // The response arrives as a plain Object and is cast unchecked to
                        // BaseModle<RankInfo>.
                        showMyScore((BaseModle<RankInfo>) baseModle);
                    }

                    public void showMyScore(BaseModle<RankInfo> rankInfoBaseModle) throws Exception {
                        // Accepts only a present resInfo with state 0 or 1; any other response
                        // leaves both labels untouched.
                        if (rankInfoBaseModle.getResInfo() != null && (rankInfoBaseModle.getState() == 0 ||
                                rankInfoBaseModle.getState() == 1)) {
                            // "我的上期得分" is "my last-round score", printed with two decimals: 78.5
                            // becomes "78.50分".
                            myScore.setText("我的上期得分:" + String.format("%.2f", rankInfoBaseModle.getResInfo().getScore()) + "分");
                            // Rank 0 is treated as no rank and shows "暂无排名" (no ranking yet); any
                            // other value is printed as is.
                            if (rankInfoBaseModle.getResInfo().getRank() == 0) {
                                myRank.setText("我的排名:" + "暂无排名");
                            } else {
                                myRank.setText("我的排名: " + rankInfoBaseModle.getResInfo().getRank());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves myScore and myRank as they are.
                    }
                });
    }

    /**
     * 设置前三名的展示效果。
     */
    private void showTopThree(List<MockResultBean.UserAudio> o) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MockExamConfig", Context.MODE_PRIVATE);
        // Each prize amount defaults to 0 when its key is missing.
        int first = sharedPreferences.getInt("firstReward", 0);
        int second = sharedPreferences.getInt("secondReward", 0);
        int third = sharedPreferences.getInt("thirdReward", 0);

        RequestOptions options = new RequestOptions().placeholder(PthResources.Drawable.bg_fresco_avatar_default).error(PthResources.Drawable.bg_fresco_avatar_default);
        // The caller only guarantees that the list is non-empty: a second or third place that
        // the list lacks keeps its layout's look.
        Glide.with(getActivity()).load(UrlUtils.buildEncodedUrl(o.get(0).getPicUrl())).apply(options).into(firstAvatar);
        if (o.size() > 1) Glide.with(getActivity()).load(UrlUtils.buildEncodedUrl(o.get(1).getPicUrl())).apply(options).into(secondAvatar);
        if (o.size() > 2) Glide.with(getActivity()).load(UrlUtils.buildEncodedUrl(o.get(2).getPicUrl())).apply(options).into(thirdAvatar);
        // Place one is read without a size check, which the caller's non-empty test allows.
        firstScore.setText(String.format("%.2f", o.get(0).getScore()) + "分");
        if (o.size() > 1) secondScore.setText(String.format("%.2f", o.get(1).getScore()) + "分");
        if (o.size() > 2) thirdScore.setText(String.format("%.2f", o.get(2).getScore()) + "分");
        firstName.setText(o.get(0).getUserName());
        if (o.size() > 1) secondName.setText(o.get(1).getUserName());
        if (o.size() > 2) thirdName.setText(o.get(2).getUserName());
        // The three prize labels are set whatever the list size, since their amounts come from
        // preferences and not from the ranking.
        firstReward.setText("奖金： " + first);
        secondReward.setText("奖金： " + second);
        thirdReward.setText("奖金： " + third);
    }
}
