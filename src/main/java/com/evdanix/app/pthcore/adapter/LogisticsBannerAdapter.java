/*
 * Binds courier-tracking entries of type BookMail into rows of a vertical banner: createView
 * inflates a bare row layout and bindView fills it from one mail item. Each row holds two
 * alternative layouts, one for mails that carry tracking entries and one for mails that don't, and
 * bindView shows exactly one of them. Tapping the tracking layout opens LogisticsDialog for that
 * mail, while tapping the other layout shows a short toast.
 */
package com.evdanix.app.pthcore.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.vip.ui.BannerAdapter;
import com.evdanix.app.pthcore.activity.vip.ui.VerticalBannerView;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.BookMail;
import com.evdanix.app.pthcore.utils.LogisticsContentFormatter;
import com.evdanix.app.pthcore.utils.TimeUtils;
import com.evdanix.app.pthcore.view.dialog.LogisticsDialog;

import java.util.List;

public class LogisticsBannerAdapter extends BannerAdapter<BookMail> {

    public LogisticsBannerAdapter(@Nullable List<BookMail> list) {
        super(list);
    }
    @Override
    public View createView(VerticalBannerView parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(PthResources.Layout.pth_vip_item_logistics_content, null);
        return view;
    }
    @Override
    public void bindView(View itemView, BookMail bean) {
        ConstraintLayout clHasLogistics = itemView.findViewById(PthResources.Id.has_logistics);
        ConstraintLayout clNoLogistics = itemView.findViewById(PthResources.Id.no_logistics);
        TextView ivLogisticsTitle = itemView.findViewById(PthResources.Id.ivLogisticsTitle);
        TextView ivLogisticsTime = itemView.findViewById(PthResources.Id.ivLogisticsTime);
        TextView tvLogisticsContent = itemView.findViewById(PthResources.Id.tvLogisticsContent);
        ImageView ivLogisticsPhoto = itemView.findViewById(PthResources.Id.ivLogisticsPhoto);
        ImageView ivWithnoLogisticsLeftIcon = itemView.findViewById(PthResources.Id.iv_withno_logistics_left_icon);

        // One set of request options serves both branches: the same drawable is the placeholder
        // while loading and the fallback when loading fails, and images are center-cropped.
        RequestOptions options = new RequestOptions();
        options.placeholder(PthResources.Drawable2.icon_vip_withno_logistics_left);
        options.error(PthResources.Drawable2.icon_vip_withno_logistics_left);

        options.transform(new CenterCrop());
        // The cover address is the image base URL with the mail's cover path appended as-is, with
        // nothing inserted between them, so any separator has to come from one side or the other.
        Uri uriCover = Uri.parse(MandarinApi.getTuBaseUrl() + bean.getCoverUrl());
        // A mail counts as tracked only when its entry list is non-null and non-empty; only the
        // entry at index 0 supplies the shown time and text.
        if (bean.getData() != null && bean.getData().size() > 0){
            clHasLogistics.setVisibility(View.VISIBLE);
            clNoLogistics.setVisibility(View.GONE);

            ivLogisticsTitle.setText(bean.getExpressChoose() + ": " + bean.getCourierNum());
            ivLogisticsTime.setText(TimeUtils.formatMonthDayTime(bean.getData().get(0).getTime()));
            tvLogisticsContent.setText(LogisticsContentFormatter.format(bean.getData().get(0).getContext()));

            Glide.with(itemView.getContext())
                    .load(uriCover)
                    .apply(options)
                    .into(ivLogisticsPhoto);
        }else {
            clHasLogistics.setVisibility(View.GONE);
            clNoLogistics.setVisibility(View.VISIBLE);

            Glide.with(itemView.getContext())
                    .load(uriCover)
                    .apply(options)
                    .into(ivWithnoLogisticsLeftIcon);
        }

        // Both listeners are set on every bind whichever branch ran; a GONE layout receives no
        // taps, so only the visible one reacts, and each bind replaces any listener from an
        // earlier bind of the same view.
        clHasLogistics.setOnClickListener(v -> showLogisticsDialog(bean,v));
        clNoLogistics.setOnClickListener(v ->showNoLogisticsToast(v));
    }

    private static void showLogisticsDialog(BookMail mail, View view){
        new LogisticsDialog(view.getContext(),mail).show();
    }

    /**
     * The view argument is unused; the toast text comes from a fixed string resource.
     */
    private static void showNoLogisticsToast(View v){
        ToastUtils.showShort(PthResources.Strings.pth_vip_whitno_logistics_toast);
    }


}
