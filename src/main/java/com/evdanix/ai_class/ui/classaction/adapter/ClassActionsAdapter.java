/*
 * Binds each ClassActionBean to a list row. The row shows the title, a Fresco-loaded cover image,
 * a participant line with the count coloured, the start–end date range and a status badge. Taps on
 * the cover or the info text are forwarded to the listener. CommonAdapter calls convert once per
 * bound row, passing the holder, the item and its position.
 */
package com.evdanix.ai_class.ui.classaction.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.classaction.contract.ClassActionContract;
import com.evdanix.ai_class.ui.classaction.entity.ClassActionBean;
import com.evdanix.library.utils.DensityUtils;
import com.evdanix.library.utils.FrescoUtils;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 班级活动 adapter
 */
public class ClassActionsAdapter extends CommonAdapter<ClassActionBean> {

    /**
     * Receives taps from both clickable views. It is not null-checked, so a null listener fails
     * only when a row is tapped.
     */
    private ClassActionContract.ItemClickListener listener;

    public ClassActionsAdapter(Context context, int layoutId, List<ClassActionBean> datas, ClassActionContract.ItemClickListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }


    @Override
    protected void convert(final ViewHolder holder, final ClassActionBean classActions, final int position) {
        holder.setText(R.id.tv_classaction_title, classActions.getTitle());
        SimpleDraweeView iv_action_ad = holder.getView(R.id.iv_classaction_ad);


        // The image is requested at the ImageView's layout-param width and height. The same
        // background drawable is passed for both image slots, and the remaining arguments go to
        // FrescoUtils unchanged.
        FrescoUtils.loadImage(mContext, iv_action_ad, Uri.parse(ImageUrlUtils.getImageUrl(classActions.getActivityPic())),
                iv_action_ad.getLayoutParams().width,
                iv_action_ad.getLayoutParams().height,
                mContext.getResources().getDrawable(R.drawable.ai_v3_0_banji_zhengshu_img_bg),
                mContext.getResources().getDrawable(R.drawable.ai_v3_0_banji_zhengshu_img_bg)
                , false
                , DensityUtils.dp2px(mContext, 2.0F)
                , 0
                , 0);

        StringBuffer joinNum = new StringBuffer().append("已有").append(String.valueOf(classActions.getPartakeNum())).append("人参与");
        SpannableStringBuilder style = new SpannableStringBuilder(joinNum.toString());
        // The span starts at index 2, just after the two-character prefix, and covers exactly the
        // digits of the count. For example, with 35 participants the text has 7 characters and
        // indices 2 to 4 are coloured.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cl_e1bb69)), 2, 2 + String.valueOf(classActions.getPartakeNum()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ((TextView) holder.getView(R.id.tv_action_joininfo)).setText(style);

        // Both timestamps are formatted with the same yyyy.MM.dd pattern and joined with " - ".
        String startDate = DateUtils.formatDate(Long.valueOf(classActions.getStartDate()), "yyyy.MM.dd");
        String endDate = DateUtils.formatDate(Long.valueOf(classActions.getEndDate()), "yyyy.MM.dd");

        holder.setText(R.id.tv_classaction_time, startDate + " - " + endDate);
        // Only statuses -1, 1 and 2 set a badge. Any other value sets no image in this method.
        if (classActions.getActionStatus() == -1) {
            holder.setImageResource(R.id.iv_classaction_status, R.drawable.ai_v5_0_banji_class_action_end);
        } else if (classActions.getActionStatus() == 1) {
            holder.setImageResource(R.id.iv_classaction_status, R.drawable.ai_v5_0_banji_class_action_ing);
        } else if (classActions.getActionStatus() == 2) {
            holder.setImageResource(R.id.iv_classaction_status, R.drawable.ai_v5_0_banji_class_action_nostart);
        }

        // Both click targets report type 0 with the position and item captured when the row was
        // bound.
        ClickHelper.setOnClick(holder.getView(R.id.iv_classaction_ad), new BaseListeners.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position, classActions, 0);
            }
        });
        ClickHelper.setOnClick(holder.getView(R.id.tv_classaction_showinfo), new BaseListeners.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position, classActions, 0);
            }
        });

    }


}
