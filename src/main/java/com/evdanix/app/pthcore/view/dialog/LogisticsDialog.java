/*
 * Popup that lists a shipment's tracking entries below the shipped item's title, courier line and
 * cover picture. The constructor copies the BookMail's entries and inserts an entry built from the
 * shipping address at index 0. initViews hands that list to MailAdapter, which styles row 0 as the
 * address, row 1 as the first tracking entry and later rows in gray. Glide loads the cover from
 * the image base URL followed by the BookMail's cover path.
 */
package com.evdanix.app.pthcore.view.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.BookMail;
import com.evdanix.app.pthcore.bean.Mail;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDialog extends BaseAlertDialog{

    /**
     * Holds the address row plus the tracking entries; it is filled once in the constructor and
     * shared with the adapter.
     */
    private List<Mail> mails = new ArrayList<>();

    private BookMail bookMail;

    public LogisticsDialog(Context context, BookMail bookMail) {
        super(context);
        this.bookMail = bookMail;

        String province = bookMail.getProvince();
        String city = bookMail.getCity();
        String county = bookMail.getCounty();
        String detailAddress = bookMail.getDetailAddress();
        // The entries are copied into this list, so the insert below changes only this list and
        // not the BookMail's own.
        mails.addAll(bookMail.getData());
        // The address parts are joined with no separator. Inserting at index 0 shifts every
        // tracking entry down by one, which is why the adapter treats position 0 specially.
        mails.add(0, new Mail("", province + city + county + detailAddress));
    }

    @Override
    protected int getLayoutId() {
        return PthResources.Layout.pth_dialog_com_logistics;
    }

    @Override
    protected int getWindowAnimStyle() {
        return PthResources.StyleRes.pth_dialog_anim_center_apla;
    }

    @Override
    protected void initViews() {

        ImageView close = (ImageView) findViewById(PthResources.Id.iv_close);
        close.setOnClickListener(this::onCloseClicked);

        RecyclerView rv = (RecyclerView)findViewById(PthResources.Id.rv_logistics);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(new MailAdapter(getContext(), mails));

        TextView title = (TextView) findViewById(PthResources.Id.tv_logistics_title);
        // Appending "" makes the argument a String, whatever type getProgramName returns.
        title.setText(bookMail.getProgramName() + "");

        TextView expressChoose = (TextView) findViewById(PthResources.Id.tv_logistics_order);
        expressChoose.setText(bookMail.getExpressChoose() + " : " + bookMail.getCourierNum());

        ImageView photoView = (ImageView) findViewById(PthResources.Id.iv_logistics_photo);
        // The cover path is appended to the image base URL to form the full address.
        Uri uri = Uri.parse(MandarinApi.getTuBaseUrl() + bookMail.getCoverUrl());

        RequestOptions mRequestOptions = new RequestOptions();
        // The same drawable stands in while loading and when loading fails.
        mRequestOptions.placeholder(PthResources.Drawable2.icon_vip_withno_logistics_left);
        mRequestOptions.error(PthResources.Drawable2.icon_vip_withno_logistics_left);
        mRequestOptions.transform(new CenterCrop());

        Glide.with(getContext())
                .load(uri)
                .apply(mRequestOptions)
                .into(photoView);
    }

    @Override
    protected boolean shouldCancel() {
        return false;
    }

    private void onCloseClicked(View view){
        this.dismiss();
    }

    private class MailAdapter extends CommonAdapter<Mail> {

        public MailAdapter(Context context, List<Mail> datas) {
            super(context, PthResources.Layout.pth_item_logistics, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Mail mail, int position) {

            String time = mail.getTime();
            // Row 0 is the address entry: its value goes into the time view and the content view
            // gets a fixed address label, both in the highlight colour.
            if (position == 0){
                holder.setTextColorRes(PthResources.Id.tv_logistics_time, PthResources.ColorRes.font_color_FF574E);
                holder.setTextColorRes(PthResources.Id.tv_logistics_content, PthResources.ColorRes.font_color_FF574E);
                holder.setVisible(PthResources.Id.tv_logistics_time, true);
                holder.setText(PthResources.Id.tv_logistics_time, mail.getContext());
                holder.setText(PthResources.Id.tv_logistics_content, "收货地址 :");
                holder.setImageResource(PthResources.Id.iv_logistics_icon, PthResources.Drawable2.pth_logistics_item_position);
            }else {

                // Row 1 is the first tracking entry taken from BookMail and gets dark text and a
                // red marker; rows from 2 onward get gray text and a gray marker.
                if (1 == position) {
                    holder.setTextColorRes(PthResources.Id.tv_logistics_time, PthResources.ColorRes.font_color_333333);
                    holder.setTextColorRes(PthResources.Id.tv_logistics_content, PthResources.ColorRes.font_color_333333);
                    holder.setImageResource(PthResources.Id.iv_logistics_icon, PthResources.Drawable2.pth_logistics_item_redcircle);
                }else {
                    holder.setTextColorRes(PthResources.Id.tv_logistics_time, PthResources.ColorRes.font_color_666666);
                    holder.setTextColorRes(PthResources.Id.tv_logistics_content, PthResources.ColorRes.font_color_666666);
                    holder.setImageResource(PthResources.Id.iv_logistics_icon, PthResources.Drawable2.pth_logistics_item_graycircle);
                }

                holder.setText(PthResources.Id.tv_logistics_content, mail.getContext());

                // Each branch sets colour, icon and time visibility explicitly, so a recycled row
                // never keeps the look of the row it showed before.
                if (TextUtils.isEmpty(time)) {
                    holder.setVisible(PthResources.Id.tv_logistics_time, false);
                }else {
                    holder.setVisible(PthResources.Id.tv_logistics_time, true);
                    holder.setText(PthResources.Id.tv_logistics_time, mail.getTime());
                }
            }
            // Only the last row gets a white background. With two tracking entries there are three
            // rows and row 2 is white; with no tracking entries the address row is both first and
            // last.
            if (position == getItemCount() - 1){
                holder.setBackgroundRes(PthResources.Id.cl_item_logistics, PthResources.ColorRes.white);
            }else {
                holder.setBackgroundRes(PthResources.Id.cl_item_logistics, PthResources.ColorRes.transparent);
            }
        }

    }
}
