/*
 * Fills one list row from a course item: the title, a price label picked from the item's activity
 * status and type, the buyer count, the enrollment count with the class start date, and up to
 * three teacher avatars with nicknames. convert hands every row straight to bindItem, which does
 * all the work through the view holder and the adapter's mContext for strings and colors. The
 * avatars are hidden first, and then the branch that matches the teacher list shows only the views
 * it fills, so a recycled row does not keep a former item's teachers.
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
import com.facebook.drawee.view.SimpleDraweeView;

public class AreaRecyclerAdapter extends BaseQuickAdapter<ProfessionalCourseItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ProfessionalCourseItem item) {
        // bindItem is protected, so a subclass can change the binding by overriding it while
        // convert stays the same.
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, ProfessionalCourseItem item) {
        helper.setText(PthResources.Id.title, item.getName());

        // Statuses 0 and 2 follow the same price rules, and status 1 shows the coming-soon label
        // in its own color. Any other status sets neither text nor color, so the price view keeps
        // what the holder last showed.
        if (item.getActivityStatus() == 0) {
            // Activity type 7 is priced from the cost price, and every other type from the real
            // price.
            if (item.getActivityType() != 7) {
                // The amount is turned into text with String.valueOf and passed through
                // DecimalUtils.stripZeroDecimal before it fills the area_share_price format
                // string.
                helper.setText(PthResources.Id.price, mContext.getString(PthResources.Strings.area_share_price, DecimalUtils.stripZeroDecimal(String.valueOf(item.getRealPrice()))));
                helper.setTextColor(PthResources.Id.price, mContext.getResources().getColor(PthResources.ColorRes.area_price_color));
            } else {
                // A type-7 item whose cost price is 0 shows the free label instead of a zero
                // amount. Both cases use the normal price color.
                if (item.getCostPrice() == 0) {
                    helper.setText(PthResources.Id.price, mContext.getString(PthResources.Strings.area_free_sell));
                    helper.setTextColor(PthResources.Id.price, mContext.getResources().getColor(PthResources.ColorRes.area_price_color));
                } else {
                    helper.setText(PthResources.Id.price, mContext.getString(PthResources.Strings.area_share_price, DecimalUtils.stripZeroDecimal(String.valueOf(item.getCostPrice()))));
                    helper.setTextColor(PthResources.Id.price, mContext.getResources().getColor(PthResources.ColorRes.area_price_color));
                }
            }
        } else if (item.getActivityStatus() == 1) {
            helper.setText(PthResources.Id.price, mContext.getString(PthResources.Strings.area_soon_sell));
            helper.setTextColor(PthResources.Id.price, mContext.getResources().getColor(PthResources.ColorRes.area_soon_sell_color));
        } else if (item.getActivityStatus() == 2) {
            if (item.getActivityType() != 7) {
                helper.setText(PthResources.Id.price, mContext.getString(PthResources.Strings.area_share_price, DecimalUtils.stripZeroDecimal(String.valueOf(item.getRealPrice()))));
                helper.setTextColor(PthResources.Id.price, mContext.getResources().getColor(PthResources.ColorRes.area_price_color));
            } else {
                if (item.getCostPrice() == 0) {
                    helper.setText(PthResources.Id.price, mContext.getString(PthResources.Strings.area_free_sell));
                    helper.setTextColor(PthResources.Id.price, mContext.getResources().getColor(PthResources.ColorRes.area_price_color));
                } else {
                    helper.setText(PthResources.Id.price, mContext.getString(PthResources.Strings.area_share_price, DecimalUtils.stripZeroDecimal(String.valueOf(item.getCostPrice()))));
                    helper.setTextColor(PthResources.Id.price, mContext.getResources().getColor(PthResources.ColorRes.area_price_color));
                }
            }
        }



        // The buyer count comes from getRespStuNum. The second line pairs getEnrollNum with
        // getClassStart, rendered by DateUtils2.formatMonthDay.
        helper.setText(PthResources.Id.buy_amount, mContext.getString(PthResources.Strings.area_buy_amount, item.getRespStuNum()));
        helper.setText(PthResources.Id.textView, mContext.getString(PthResources.Strings.area_perfession_recent_time,item.getEnrollNum(), DateUtils2.formatMonthDay(item.getClassStart())));
        // The branch is picked by the list size. A branch runs only when every teacher it reads is
        // non-null, otherwise no avatar is shown. An empty list shows none. Lists longer than
        // three show the first three. getTeacherList() must not return null, because size() is
        // called on it directly.
        SystemCourseListAdapter.hideAvatars(helper);
        if (item.getTeacherList().size() == 1 && item.getTeacherList().get(0) != null) {
            SimpleDraweeView avatarFirst = helper.getView(PthResources.Id.avatar_first);
            // Each avatar URI is the fixed image host prefix followed directly by the teacher's
            // getSmallImg path, with no separator added in between.
            avatarFirst.setImageURI(Uri.parse("http://images.example/" + item.getTeacherList().get(0).getSmallImg()));
            avatarFirst.setVisibility(View.VISIBLE);
            TextView tvFirst = helper.getView(PthResources.Id.avatar_info_first);
            // The nickname goes into the info view paired with this avatar slot, and both are made
            // visible together.
            tvFirst.setText(item.getTeacherList().get(0).getNickName());
            tvFirst.setVisibility(View.VISIBLE);
        } else if (item.getTeacherList().size() == 2 && item.getTeacherList().get(0) != null && item.getTeacherList().get(1) != null) {
            SimpleDraweeView avatarFirst = helper.getView(PthResources.Id.avatar_first);
            avatarFirst.setImageURI(Uri.parse("http://images.example/" + item.getTeacherList().get(0).getSmallImg()));
            avatarFirst.setVisibility(View.VISIBLE);
            TextView tvFirst = helper.getView(PthResources.Id.avatar_info_first);
            tvFirst.setText(item.getTeacherList().get(0).getNickName());
            tvFirst.setVisibility(View.VISIBLE);
            SimpleDraweeView avatarSecond = helper.getView(PthResources.Id.avatar_second);
            avatarSecond.setImageURI(Uri.parse("http://images.example/" + item.getTeacherList().get(1).getSmallImg()));
            avatarSecond.setVisibility(View.VISIBLE);
            TextView tvSecond = helper.getView(PthResources.Id.avatar_info_second);
            tvSecond.setText(item.getTeacherList().get(1).getNickName());
            tvSecond.setVisibility(View.VISIBLE);
        } else if (item.getTeacherList().size() >= 3 && item.getTeacherList().get(0) != null
                && item.getTeacherList().get(1) != null && item.getTeacherList().get(2) != null) {
            // Teacher 0 fills the first slot, teacher 1 the second and teacher 2 the third. They
            // are set in first, third, second order, which changes nothing because each slot has
            // its own views.
            SimpleDraweeView avatarFirst = helper.getView(PthResources.Id.avatar_first);
            avatarFirst.setImageURI(Uri.parse("http://images.example/" + item.getTeacherList().get(0).getSmallImg()));
            avatarFirst.setVisibility(View.VISIBLE);
            TextView tvFirst = helper.getView(PthResources.Id.avatar_info_first);
            tvFirst.setText(item.getTeacherList().get(0).getNickName());
            tvFirst.setVisibility(View.VISIBLE);
            SimpleDraweeView avatarThird = helper.getView(PthResources.Id.avatar_third);
            avatarThird.setImageURI(Uri.parse("http://images.example/" + item.getTeacherList().get(2).getSmallImg()));
            avatarThird.setVisibility(View.VISIBLE);
            TextView tvThird = helper.getView(PthResources.Id.avatar_info_third);
            tvThird.setText(item.getTeacherList().get(2).getNickName());
            tvThird.setVisibility(View.VISIBLE);
            SimpleDraweeView avatarSecond = helper.getView(PthResources.Id.avatar_second);
            avatarSecond.setImageURI(Uri.parse("http://images.example/" + item.getTeacherList().get(1).getSmallImg()));
            avatarSecond.setVisibility(View.VISIBLE);
            TextView tvSecond = helper.getView(PthResources.Id.avatar_info_second);
            tvSecond.setText(item.getTeacherList().get(1).getNickName());
            tvSecond.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The constructor is protected and passes 0 as the layout resource id to BaseQuickAdapter, so
     * instances come only from subclasses or from code in this package.
     */
    protected AreaRecyclerAdapter() {
        super(0);
    }
}
