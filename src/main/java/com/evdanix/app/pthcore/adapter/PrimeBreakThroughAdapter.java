/*
 * Lists breakthrough groups in a RecyclerView, each row with a 1-based number, a title, tags and
 * two progress lines for targets and score. setData replaces the rows; updatePointResults then
 * folds a list of per-item results into per-group counts and level sums, writes them onto the
 * matching row beans and redraws. The fold works on the rows present at that moment, so rows set
 * by a later setData receive no values until results are passed again.
 */
package com.evdanix.app.pthcore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.bean.BreakThroughBean;
import com.evdanix.app.pthcore.bean.UserPointResult;
import com.evdanix.app.pthcore.utils.BreakThroughUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrimeBreakThroughAdapter extends CommonAdapter<BreakThroughBean> {

    public PrimeBreakThroughAdapter(Context context) {
        super(context, PthResources.Layout.pth_layout_prime_break_through_item, new ArrayList<>());
    }

    public void setData(List<BreakThroughBean> list) {
        // A null or empty list leaves the current rows in place.
        if (list != null && list.size() > 0) {
            getDatas().clear();
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void updatePointResults(List<UserPointResult> pointResults) {
        // Null or empty results change nothing; values already written onto rows are not cleared.
        if (pointResults != null && pointResults.size() > 0) {
            bindPointResults(pointResults);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(ViewHolder holder, BreakThroughBean bean, final int position) {
        holder.setText(PthResources.Id.tv_break_through_item_title, bean.getTitle());
        // The shown number is the 1-based position, so the third row shows 3.
        holder.setText(PthResources.Id.tv_prime_break_through_item_count, (position + 1) + "");
        TagContainerLayout tagLayout = holder.getView(PthResources.Id.prime_break_through_item_tag);
        tagLayout.setTags(bean.getTags());
        // 完成目标
        int doneTarget = bean.getDoneTarget();
        // 得分
        int doneScore = bean.getDoneScore();
        // 总目标
        int sumTarget = bean.getSumTarget();
        // 总得分
        int sumScore = bean.getSumScore();
        // 显示数据
        TextView tvTarget = holder.getView(PthResources.Id.tv_prime_break_through_target);
        TextView tvScore = holder.getView(PthResources.Id.tv_prime_break_through_score);
        // Each line pairs a done value written by applyGroupStats with a total read from the bean
        // as it is.
        tvTarget.setText(BreakThroughUtils.formatScoreText("完成目标", doneTarget + "", sumTarget + ""));
        tvScore.setText(BreakThroughUtils.formatScoreText("得分", doneScore + "", sumScore + ""));
        // 显示图标
        holder.setImageResource(PthResources.Id.iv_prime_break_through_target,
                BreakThroughUtils.getTargetIcon(doneTarget, sumTarget));
        holder.setImageResource(PthResources.Id.iv_prime_break_through_score,
                BreakThroughUtils.getScoreIcon(doneScore, sumScore));
    }

    @SuppressLint("CheckResult")
    private void bindPointResults(List<UserPointResult> pointResults) {
        Map<Long, Pair<Integer, Integer>> groupStats = new HashMap<>();
        Map<Long, ArrayList<UserPointResult>> groupResults = new HashMap<>();
        // fromIterable with no scheduler emits synchronously on the calling thread, so the first
        // pass fills both maps completely before the second pass reads them.
        Observable.fromIterable(pointResults)
                .subscribe(result -> accumulateResult(groupStats, groupResults, result));
        Observable.fromIterable(getDatas())
                .subscribe(bean -> applyGroupStats(groupStats, groupResults, bean));
    }

    private static void accumulateResult(Map<Long, Pair<Integer, Integer>> groupStats,
            Map<Long, ArrayList<UserPointResult>> results,
            UserPointResult result) throws Exception {
        // NaN scores are left out of the counts but still join the group's result list below.
        double score = result.getScore();
        if (!Double.isNaN(score)) {
            boolean positive = BreakThroughUtils.isPositive(score);
            int level = BreakThroughUtils.getScoreLevel(score);
            // A result counts when its level is above zero or isPositive holds; a counted result
            // adds 1 to the pair's first value and its level to the second. For example levels 2,
            // 3 and a positive 0 in one group give (1, 2), then (2, 5), then (3, 5).
            if (level > 0 || positive) {
                Long groupId = result.getGroupId();
                Pair<Integer, Integer> value = groupStats.get(groupId);
                if (value != null) {
                    int target = value.first + 1;
                    int total = value.second + level;
                    groupStats.put(groupId, new Pair<>(target, total));
                } else {
                    groupStats.put(groupId, new Pair<>(1, level));
                }
            }
        }
        // 根据组 ID进行分组
        Long groupId = result.getGroupId();
        // Every result, counted or not, is appended to its group's list in input order.
        if (results.get(groupId) == null) {
            ArrayList<UserPointResult> resultArrayList = new ArrayList<>();
            resultArrayList.add(result);
            results.put(groupId, resultArrayList);
        } else {
            results.get(groupId).add(result);
        }
    }

    private static void applyGroupStats(Map<Long, Pair<Integer, Integer>> groupStats,
            Map<Long, ArrayList<UserPointResult>> results, BreakThroughBean bean) throws Exception {
        Long groupId = bean.getGroupId();
        Pair<Integer, Integer> value = groupStats.get(groupId);
        // Groups with no counted result have no entry, so their beans keep whatever done values
        // they had before.
        if (value != null) {
            int done = value.first;
            int score = value.second;
            bean.setDoneTarget(done);
            bean.setDoneScore(score);
        }
        //分组情况
        ArrayList<UserPointResult> resultArrayList = results.get(groupId);
        // A bean whose group has no results keeps its previous result list.
        if (null != resultArrayList) {
            bean.setPointResults(resultArrayList);
        }
    }
}
