/*
 * Renders the current user's reward records as rows: a two-digit period, rank, prize amount, code
 * and a redemption status, with a divider under every row but the last. setRewards copies the
 * given records into the adapter's own list and passes that list to setNewData. convertReward then
 * compares row positions against that same list to find the last row.
 */
package com.evdanix.app.pthcore.activity.mock.reward;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthcore.PthResources;

import java.util.ArrayList;
import java.util.List;

public class MyRewardAdapter extends BaseQuickAdapter<RewardRecord, BaseViewHolder> {

    /**
     * The adapter's own copy of the shown records; its size decides which row hides its divider.
     */
    private List<RewardRecord> rewards = new ArrayList<>();

    public MyRewardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, RewardRecord rewardRecord) {
        convertReward(baseViewHolder, rewardRecord);
    }

    /**
     * 设置集合数据。
     * @param rewards 奖励记录。
     */
    public void setRewards(@Nullable List<RewardRecord> rewards) {
        // Clears, then copies, so the adapter keeps its own list rather than the caller's.
        this.rewards.clear();
        this.rewards.addAll(rewards);
        super.setNewData(this.rewards);
    }

    protected void convertReward(@NonNull BaseViewHolder baseViewHolder, RewardRecord rewardRecord) {
        TextView period = baseViewHolder.getView(PthResources.Id.period);
        TextView rank = baseViewHolder.getView(PthResources.Id.rank);
        TextView bonus = baseViewHolder.getView(PthResources.Id.bonus);
        TextView credentials = baseViewHolder.getView(PthResources.Id.credentials);
        TextView state = baseViewHolder.getView(PthResources.Id.state);
        FrameLayout line = baseViewHolder.getView(PthResources.Id.view);

        period.setText(formatTwoDigits(rewardRecord.getEnrollNum()));
        rank.setText(String.valueOf(rewardRecord.getRank()));
        bonus.setText(String.valueOf(rewardRecord.getMoney()));
        credentials.setText(rewardRecord.getCode());
        // Expiry is checked first: a record past its expiry time shows "已失效" (expired) in grey
        // whatever its exchange state. Otherwise state 1 shows "已核销" (redeemed) and state 0 shows
        // "未核销" (not redeemed); any other value sets no text or colour here.
        if (System.currentTimeMillis() > rewardRecord.getExpiryTime()) {
            state.setText("已失效");
            state.setTextColor(Color.parseColor("#999999"));
        } else {
            if (rewardRecord.getExchangeState() == 1) {
                state.setText("已核销");
                state.setTextColor(Color.parseColor("#FF564E"));
            } else if (rewardRecord.getExchangeState() == 0) {
                state.setText("未核销");
                state.setTextColor(Color.parseColor("#333333"));
            }
        }

        // With three records, positions 0 and 1 show the divider and position 2 hides it. The else
        // branch is needed because row views are recycled.
        if (baseViewHolder.getLayoutPosition() == rewards.size() - 1) {  // 最后一条数据不显示分割线。
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    private String formatTwoDigits(int enrollNum) {
        String temp;
        // Adds a leading zero below 10: 7 becomes "07", while 12 stays "12".
        if (enrollNum < 10) {
            temp = "0" + String.valueOf(enrollNum);
        } else {
            temp = String.valueOf(enrollNum);
        }

        return temp;
    }
}
