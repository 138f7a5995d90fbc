/*
 * Fills one course row from a ProfessionalCourseItem: title, a struck-through real price, a cost
 * price, an enrollment and start-date line, a cover image and up to three teacher avatars with
 * nicknames. The base quick adapter calls convert for each bound row, and convert hands all the
 * work to bindShareCourse. Image addresses are built by appending item paths to one fixed image
 * base. Avatars are reset through SystemCourseListAdapter.hideAvatars, which runs before any
 * avatar is made visible.
 */
package com.evdanix.app.pthcore.activity.areaNew.adapter;

import android.graphics.Paint;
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

/**
 * Description: 共享品牌课程
 */
public class ShareCourseAdapter extends BaseQuickAdapter<ProfessionalCourseItem, BaseViewHolder> {

    /**
     * Protected, so only subclasses or classes in this package can create the adapter.
     */
    protected ShareCourseAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfessionalCourseItem item) {
        // Only forwards to bindShareCourse, so all row binding lives there.
        bindShareCourse(helper, item);
    }

    /**
     * Every call rewrites the title, both prices and the date line, so a recycled row keeps none
     * of an earlier item's text. getTeacherList() must not return null, since size() is called on
     * it without a check.
     */
    protected void bindShareCourse(BaseViewHolder helper, ProfessionalCourseItem item) {
        helper.setText(PthResources.Id.title, item.getName());
        TextView buyAmount = helper.getView(PthResources.Id.buy_amount);
        TextView supply = helper.getView(PthResources.Id.price);
        // setFlags replaces the paint's flags with the strike-through flag alone, so the real
        // price is drawn crossed out while the cost price view stays plain.
        buyAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Each price goes through String.valueOf and DecimalUtils.stripZeroDecimal before filling
        // the one argument of area_share_price. The real price lands in buy_amount and the cost
        // price in price.
        buyAmount.setText(mContext.getString(PthResources.Strings.area_share_price, DecimalUtils.stripZeroDecimal(String.valueOf(item.getRealPrice()))));
        supply.setText(mContext.getString(PthResources.Strings.area_share_price, DecimalUtils.stripZeroDecimal(String.valueOf(item.getCostPrice()))));
        // Two format arguments: the enroll number as is, and the class start formatted by
        // DateUtils2.formatMonthDay.
        helper.setText(PthResources.Id.textView, mContext.getString(PthResources.Strings.area_perfession_recent_time, item.getEnrollNum(), DateUtils2.formatMonthDay(item.getClassStart())));

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(PthResources.Id.sv_main);
        // The item's cover path is appended to the base with no separator added.
        simpleDraweeView.setImageURI(Uri.parse("http://img.example/" + item.getCoverUrl()));
        // The branch follows the exact list size: one, two, or three or more teachers. Only the
        // first three are ever shown. If a needed entry is null, or the list is empty, no avatar
        // is set. All avatar views are hidden first, so a recycled row shows only this item's teachers.
        SystemCourseListAdapter.hideAvatars(helper);
        // Example: two non-null teachers take the second branch and fill avatar_first and
        // avatar_second. Four teachers take the third branch and fill the slots for indexes 0 to
        // 2. Three teachers with a null at index 1 match no branch, so every avatar stays hidden.
        if (item.getTeacherList().size() == 1 && item.getTeacherList().get(0) != null) {
            SimpleDraweeView avatarFirst = helper.getView(PthResources.Id.avatar_first);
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

            // The second slot repeats the first slot's steps with index 1 and the _second ids: the
            // image first, then the nickname.
            SimpleDraweeView avatarSecond = helper.getView(PthResources.Id.avatar_second);
            avatarSecond.setImageURI(Uri.parse("http://img.example/" + item.getTeacherList().get(1).getSmallImg()));
            avatarSecond.setVisibility(View.VISIBLE);
            TextView avatarInfoSecond = helper.getView(PthResources.Id.avatar_info_second);
            avatarInfoSecond.setText(item.getTeacherList().get(1).getNickName());
            avatarInfoSecond.setVisibility(View.VISIBLE);
        } else if (item.getTeacherList().size() >= 3 && item.getTeacherList().get(0) != null
                && item.getTeacherList().get(1) != null && item.getTeacherList().get(2) != null) {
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
