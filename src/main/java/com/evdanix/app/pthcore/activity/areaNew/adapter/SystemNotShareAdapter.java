/*
 * Fills one non-share course row: title, a price line whose text and color depend on the item's
 * activity status, a cover image, a buy-amount line, an enrollment and start-date line, and up to
 * three teacher avatars. The base quick adapter calls convert for each bound row, and convert
 * forwards to bindNotShareCourse. The cover base follows AppConfig test mode, while avatar URLs
 * always use the fixed image base. Avatars are reset through SystemCourseListAdapter.hideAvatars.
 */
package com.evdanix.app.pthcore.activity.areaNew.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.areaNew.bean.ProfessionalCourseItem;
import com.evdanix.app.pthcore.activity.areaNew.util.DateUtils2;
import com.evdanix.app.pthcore.activity.areaNew.util.DecimalUtils;
import com.evdanix.app.pthcore.init.AppConfig;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Description:  非共享品牌课程
 */
public class SystemNotShareAdapter extends BaseQuickAdapter<ProfessionalCourseItem, BaseViewHolder> {

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected SystemNotShareAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfessionalCourseItem item) {
        // Only forwards to bindNotShareCourse.
        bindNotShareCourse(helper, item);
    }

    /**
     * getTeacherList() must not return null, since its size is read with no check.
     */
    protected void bindNotShareCourse(BaseViewHolder helper, ProfessionalCourseItem item) {
        helper.setText(PthResources.Id.title, item.getName());
        // Status 1 shows the area_soon_sell text in area_soon_sell_color instead of a price.
        // Statuses 2 and 0 both show the cost price in area_price_color. Any other value matches
        // no branch and leaves the price view's text and color as they were.
        if(item.getActivityStatus()==1){
            helper.setText(PthResources.Id.price, mContext.getString(PthResources.Strings.area_soon_sell));
            helper.setTextColor(PthResources.Id.price,mContext.getResources().getColor(PthResources.ColorRes.area_soon_sell_color));
        }else if(item.getActivityStatus()==2){
            // The cost price is turned into a string, passed through
            // DecimalUtils.stripZeroDecimal, and fills the single argument of area_share_price.
            helper.setText(PthResources.Id.price, mContext.getString(PthResources.Strings.area_share_price, DecimalUtils.stripZeroDecimal(String.valueOf(item.getCostPrice()))));
            helper.setTextColor(PthResources.Id.price,mContext.getResources().getColor(PthResources.ColorRes.area_price_color));
        }else if(item.getActivityStatus()==0){
            // Same text and color as status 2.
            helper.setText(PthResources.Id.price, mContext.getString(PthResources.Strings.area_share_price, DecimalUtils.stripZeroDecimal(String.valueOf(item.getCostPrice()))));
            helper.setTextColor(PthResources.Id.price,mContext.getResources().getColor(PthResources.ColorRes.area_price_color));
        }

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(PthResources.Id.sv_main);
        // The cover base is picked on each bind from AppConfig test mode, then the item's cover
        // path is appended with no separator.
        if(AppConfig.getInstance().isTest()){
            simpleDraweeView.setImageURI(Uri.parse("http://img-test.example/"+item.getCoverUrl()));
        }else {
            simpleDraweeView.setImageURI(Uri.parse("http://img.example/"+item.getCoverUrl()));
        }

        TextView buyAtmount=helper.getView(PthResources.Id.buy_amount);
        // The buy-amount line carries getRespStuNum() as its single format argument; no
        // strike-through is set on it here.
        buyAtmount.setText(mContext.getString(PthResources.Strings.area_buy_amount,item.getRespStuNum()));
        // The enroll number and the class start formatted by DateUtils2.formatMonthDay fill the
        // date string.
        helper.setText(PthResources.Id.textView, mContext.getString(PthResources.Strings.area_perfession_recent_time, item.getEnrollNum(), DateUtils2.formatMonthDay(item.getClassStart())));
        // Sizes one and two show that many avatars, and three or more show the first three. Any
        // null among them, or an empty list, sets no avatar. All avatar views are hidden first.
        SystemCourseListAdapter.hideAvatars(helper);
        // Example: a list of two teachers with index 1 null matches none of the branches, so all
        // six avatar views stay GONE.
        if (item.getTeacherList().size() == 1 && item.getTeacherList().get(0) != null) {
            SimpleDraweeView avatarFirst = helper.getView(PthResources.Id.avatar_first);
            // Avatar URLs use the fixed image base regardless of the test-mode check used for the
            // cover.
            avatarFirst.setImageURI(Uri.parse("http://img.example/" + item.getTeacherList().get(0).getSmallImg()));
            avatarFirst.setVisibility(View.VISIBLE);
            TextView avatarInfoFirst = helper.getView(PthResources.Id.avatar_info_first);
            avatarInfoFirst.setText(item.getTeacherList().get(0).getNickName());
            avatarInfoFirst.setVisibility(View.VISIBLE);
        } else if (item.getTeacherList().size() == 2 && item.getTeacherList().get(0) != null
                && item.getTeacherList().get(1) != null) {
            SimpleDraweeView avatarFirst = helper.getView(PthResources.Id.avatar_first);
            avatarFirst.setImageURI(Uri.parse("http://img.example/" + item.getTeacherList().get(0).getSmallImg()));
            avatarFirst.setVisibility(View.VISIBLE);
            TextView avatarInfoFirst = helper.getView(PthResources.Id.avatar_info_first);
            avatarInfoFirst.setText(item.getTeacherList().get(0).getNickName());
            avatarInfoFirst.setVisibility(View.VISIBLE);

            SimpleDraweeView avatarSecond = helper.getView(PthResources.Id.avatar_second);
            avatarSecond.setImageURI(Uri.parse("http://img.example/" + item.getTeacherList().get(1).getSmallImg()));
            avatarSecond.setVisibility(View.VISIBLE);
            TextView avatarInfoSecond = helper.getView(PthResources.Id.avatar_info_second);
            avatarInfoSecond.setText(item.getTeacherList().get(1).getNickName());
            avatarInfoSecond.setVisibility(View.VISIBLE);
        } else if (item.getTeacherList().size() >= 3 && item.getTeacherList().get(0) != null
                && item.getTeacherList().get(1) != null && item.getTeacherList().get(2) != null) {
            // Any size from three up lands here; a list of four shows indexes 0 to 2 and never
            // reads index 3.
            SimpleDraweeView avatarFirst = helper.getView(PthResources.Id.avatar_first);
            avatarFirst.setImageURI(Uri.parse("http://img.example/" + item.getTeacherList().get(0).getSmallImg()));
            avatarFirst.setVisibility(View.VISIBLE);
            TextView avatarInfoFirst = helper.getView(PthResources.Id.avatar_info_first);
            avatarInfoFirst.setText(item.getTeacherList().get(0).getNickName());
            avatarInfoFirst.setVisibility(View.VISIBLE);

            SimpleDraweeView avatarSecond = helper.getView(PthResources.Id.avatar_second);
            avatarSecond.setImageURI(Uri.parse("http://img.example/" + item.getTeacherList().get(1).getSmallImg()));
            avatarSecond.setVisibility(View.VISIBLE);
            TextView avatarInfoSecond = helper.getView(PthResources.Id.avatar_info_second);
            avatarInfoSecond.setText(item.getTeacherList().get(1).getNickName());
            avatarInfoSecond.setVisibility(View.VISIBLE);

            SimpleDraweeView avatarThird = helper.getView(PthResources.Id.avatar_third);
            avatarThird.setImageURI(Uri.parse("http://img.example/" + item.getTeacherList().get(2).getSmallImg()));
            avatarThird.setVisibility(View.VISIBLE);
            TextView avatarInfoThird = helper.getView(PthResources.Id.avatar_info_third);
            avatarInfoThird.setText(item.getTeacherList().get(2).getNickName());
            avatarInfoThird.setVisibility(View.VISIBLE);
        }
    }
}
