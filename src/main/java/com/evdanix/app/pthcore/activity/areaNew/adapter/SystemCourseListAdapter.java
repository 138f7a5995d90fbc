/*
 * Binds a mixed course list in which each item's type picks one of two row layouts, SHARE_PRODUCT
 * or NOT_SHARE_PRODUCT. For every row, convert hands off to bindCourseByType. That method chooses
 * the image base from AppConfig test mode, sets the cover, then fills the type-specific text and
 * up to three teacher avatars. The static hideAvatars helper is also called by ShareCourseAdapter
 * and SystemNotShareAdapter, so changing its six view ids affects the rows of all three adapters.
 */
package com.evdanix.app.pthcore.activity.areaNew.adapter;

import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.areaNew.bean.ProfessionalCourseItem;
import com.evdanix.app.pthcore.activity.areaNew.util.DateUtils2;
import com.evdanix.app.pthcore.activity.areaNew.util.DecimalUtils;
import com.evdanix.app.pthcore.init.AppConfig;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Description:  课程演示列表
 */
public class SystemCourseListAdapter extends BaseMultiItemQuickAdapter<ProfessionalCourseItem, BaseViewHolder> {
    /**
     * These are the item type values that items must report from getItemType. Each is mapped to
     * its own layout in the constructor. The switch in bindCourseByType uses the same values as
     * case labels, which compiles because they are final ints with constant initializers.
     */
    private final int SHARE_PRODUCT = 1; //共享
    private final int NOT_SHARE_PRODUCT = 2; //非共享

    /**
     * The data list, which may be null per its annotation, is passed straight to the base adapter.
     */
    public SystemCourseListAdapter(@Nullable List<ProfessionalCourseItem> data) {
        super(data);
        // Each type gets its own layout, so the list keeps separate recycled holders per type. A
        // share row's struck-through buy_amount view is therefore never reused for a non-share
        // row.
        addItemType(SHARE_PRODUCT, PthResources.Layout.pth_item_footer_share_product);
        addItemType(NOT_SHARE_PRODUCT, PthResources.Layout.pth_item_footer_system_not_share);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfessionalCourseItem item) {
        // Only forwards to bindCourseByType, where all binding happens.
        bindCourseByType(helper, item);
    }

    /**
     * The cover is set for every item before the switch. Any type other than the two constants
     * gets only the cover, since the switch has no default.
     */
    protected void bindCourseByType(BaseViewHolder helper, ProfessionalCourseItem item) {
        String coverUrl;
        // Checked on every bind, so the cover and all avatar URLs in this row use the base picked
        // here.
        if(AppConfig.getInstance().isTest()){
            coverUrl="http://img-test.example/";
        }else {
            coverUrl="http://img.example/";
        }

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(PthResources.Id.sv_main);
        // The cover path is appended to the base with no separator added.
        simpleDraweeView.setImageURI(Uri.parse(coverUrl+item.getCoverUrl()));

        switch (item.getItemType()) {
            case SHARE_PRODUCT:
                helper.setText(PthResources.Id.title, item.getName());
                TextView buyAmount=helper.getView(PthResources.Id.buy_amount);
                // setFlags replaces the paint's flags with strike-through alone. The flag stays
                // set on this view, and only share-type holders reach this line.
                buyAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The real price goes to buy_amount and the cost price to price. Each is turned
                // into a string, passed through DecimalUtils.stripZeroDecimal and set as the
                // single argument of area_share_price.
                buyAmount.setText(mContext.getString(PthResources.Strings.area_share_price, DecimalUtils.stripZeroDecimal(String.valueOf(item.getRealPrice()))));
                // The enroll number and the class start formatted by DateUtils2.formatMonthDay
                // fill the two arguments of the date string.
                helper.setText(PthResources.Id.textView, mContext.getString(PthResources.Strings.area_perfession_recent_time, item.getEnrollNum(), DateUtils2.formatMonthDay(item.getClassStart())));
                helper.setText(PthResources.Id.price, mContext.getString(PthResources.Strings.area_share_price, DecimalUtils.stripZeroDecimal(String.valueOf(item.getCostPrice()))));
                // The number of avatars follows the exact list size: one, two, or three or more,
                // with at most three shown. A null among the needed entries, or an empty list,
                // sets no avatar. All avatar views are hidden first and then shown as needed.
                hideAvatars(helper);
                // Example: a list of exactly one non-null teacher fills only avatar_first and
                // avatar_info_first, and the other four views stay GONE from hideAvatars.
                if (item.getTeacherList().size() == 1 && item.getTeacherList().get(0) != null) {
                    SimpleDraweeView avatarFirst = helper.getView(PthResources.Id.avatar_first);
                    avatarFirst.setImageURI(Uri.parse(coverUrl + item.getTeacherList().get(0).getSmallImg()));
                    avatarFirst.setVisibility(View.VISIBLE);
                    TextView avatarInfoFirst = helper.getView(PthResources.Id.avatar_info_first);
                    avatarInfoFirst.setText(item.getTeacherList().get(0).getNickName());
                    avatarInfoFirst.setVisibility(View.VISIBLE);
                } else if (item.getTeacherList().size() == 2 && item.getTeacherList().get(0) != null
                        && item.getTeacherList().get(1) != null) {
                    SimpleDraweeView avatarFirst = helper.getView(PthResources.Id.avatar_first);
                    avatarFirst.setImageURI(Uri.parse(coverUrl + item.getTeacherList().get(0).getSmallImg()));
                    avatarFirst.setVisibility(View.VISIBLE);
                    TextView avatarInfoFirst = helper.getView(PthResources.Id.avatar_info_first);
                    avatarInfoFirst.setText(item.getTeacherList().get(0).getNickName());
                    avatarInfoFirst.setVisibility(View.VISIBLE);

                    SimpleDraweeView avatarSecond = helper.getView(PthResources.Id.avatar_second);
                    avatarSecond.setImageURI(Uri.parse(coverUrl + item.getTeacherList().get(1).getSmallImg()));
                    avatarSecond.setVisibility(View.VISIBLE);
                    TextView avatarInfoSecond = helper.getView(PthResources.Id.avatar_info_second);
                    avatarInfoSecond.setText(item.getTeacherList().get(1).getNickName());
                    avatarInfoSecond.setVisibility(View.VISIBLE);
                } else if (item.getTeacherList().size() >= 3 && item.getTeacherList().get(0) != null
                        && item.getTeacherList().get(1) != null && item.getTeacherList().get(2) != null) {
                    // Example: a list of six non-null teachers lands here and shows indexes 0, 1
                    // and 2; later indexes are never read.
                    SimpleDraweeView avatarFirst = helper.getView(PthResources.Id.avatar_first);
                    avatarFirst.setImageURI(Uri.parse(coverUrl + item.getTeacherList().get(0).getSmallImg()));
                    avatarFirst.setVisibility(View.VISIBLE);
                    TextView avatarInfoFirst = helper.getView(PthResources.Id.avatar_info_first);
                    avatarInfoFirst.setText(item.getTeacherList().get(0).getNickName());
                    avatarInfoFirst.setVisibility(View.VISIBLE);

                    SimpleDraweeView avatarSecond = helper.getView(PthResources.Id.avatar_second);
                    avatarSecond.setImageURI(Uri.parse(coverUrl + item.getTeacherList().get(1).getSmallImg()));
                    avatarSecond.setVisibility(View.VISIBLE);
                    TextView avatarInfoSecond = helper.getView(PthResources.Id.avatar_info_second);
                    avatarInfoSecond.setText(item.getTeacherList().get(1).getNickName());
                    avatarInfoSecond.setVisibility(View.VISIBLE);

                    SimpleDraweeView avatarThird = helper.getView(PthResources.Id.avatar_third);
                    avatarThird.setImageURI(Uri.parse(coverUrl + item.getTeacherList().get(2).getSmallImg()));
                    avatarThird.setVisibility(View.VISIBLE);
                    TextView avatarInfoThird = helper.getView(PthResources.Id.avatar_info_third);
                    avatarInfoThird.setText(item.getTeacherList().get(2).getNickName());
                    avatarInfoThird.setVisibility(View.VISIBLE);
                }
                // Without this break, execution would fall into the non-share case and overwrite
                // price and buy_amount with non-share text.
                break;
            case NOT_SHARE_PRODUCT:
                // Non-share rows show no struck real price. The price view gets the cost price,
                // and buy_amount gets the area_buy_amount string with getRespStuNum() as its
                // argument.
                helper.setText(PthResources.Id.title, item.getName());
                helper.setText(PthResources.Id.price, mContext.getString(PthResources.Strings.area_share_price, DecimalUtils.stripZeroDecimal(String.valueOf(item.getCostPrice()))));
                helper.setText(PthResources.Id.buy_amount,mContext.getString(PthResources.Strings.area_buy_amount,item.getRespStuNum()));
                // The date line is the same as in the share case.
                helper.setText(PthResources.Id.textView, mContext.getString(PthResources.Strings.area_perfession_recent_time, item.getEnrollNum(), DateUtils2.formatMonthDay(item.getClassStart())));

                // This case sets avatars on its own, so it resets them again here; the avatar
                // rules and URL base match the share case exactly.
                hideAvatars(helper);
                // getTeacherList() must not be null here either, since size() is read with no
                // check.
                if (item.getTeacherList().size() == 1 && item.getTeacherList().get(0) != null) {
                    SimpleDraweeView avatarFirst = helper.getView(PthResources.Id.avatar_first);
                    avatarFirst.setImageURI(Uri.parse(coverUrl + item.getTeacherList().get(0).getSmallImg()));
                    avatarFirst.setVisibility(View.VISIBLE);
                    TextView avatarInfoFirst = helper.getView(PthResources.Id.avatar_info_first);
                    avatarInfoFirst.setText(item.getTeacherList().get(0).getNickName());
                    avatarInfoFirst.setVisibility(View.VISIBLE);
                } else if (item.getTeacherList().size() == 2 && item.getTeacherList().get(0) != null
                        && item.getTeacherList().get(1) != null) {
                    SimpleDraweeView avatarFirst = helper.getView(PthResources.Id.avatar_first);
                    avatarFirst.setImageURI(Uri.parse(coverUrl + item.getTeacherList().get(0).getSmallImg()));
                    avatarFirst.setVisibility(View.VISIBLE);
                    TextView avatarInfoFirst = helper.getView(PthResources.Id.avatar_info_first);
                    avatarInfoFirst.setText(item.getTeacherList().get(0).getNickName());
                    avatarInfoFirst.setVisibility(View.VISIBLE);

                    SimpleDraweeView avatarSecond = helper.getView(PthResources.Id.avatar_second);
                    avatarSecond.setImageURI(Uri.parse(coverUrl + item.getTeacherList().get(1).getSmallImg()));
                    avatarSecond.setVisibility(View.VISIBLE);
                    TextView avatarInfoSecond = helper.getView(PthResources.Id.avatar_info_second);
                    avatarInfoSecond.setText(item.getTeacherList().get(1).getNickName());
                    avatarInfoSecond.setVisibility(View.VISIBLE);
                } else if (item.getTeacherList().size() >= 3 && item.getTeacherList().get(0) != null
                        && item.getTeacherList().get(1) != null && item.getTeacherList().get(2) != null) {
                    SimpleDraweeView avatarFirst = helper.getView(PthResources.Id.avatar_first);
                    avatarFirst.setImageURI(Uri.parse(coverUrl + item.getTeacherList().get(0).getSmallImg()));
                    avatarFirst.setVisibility(View.VISIBLE);
                    TextView avatarInfoFirst = helper.getView(PthResources.Id.avatar_info_first);
                    avatarInfoFirst.setText(item.getTeacherList().get(0).getNickName());
                    avatarInfoFirst.setVisibility(View.VISIBLE);

                    SimpleDraweeView avatarSecond = helper.getView(PthResources.Id.avatar_second);
                    avatarSecond.setImageURI(Uri.parse(coverUrl + item.getTeacherList().get(1).getSmallImg()));
                    avatarSecond.setVisibility(View.VISIBLE);
                    TextView avatarInfoSecond = helper.getView(PthResources.Id.avatar_info_second);
                    avatarInfoSecond.setText(item.getTeacherList().get(1).getNickName());
                    avatarInfoSecond.setVisibility(View.VISIBLE);

                    SimpleDraweeView avatarThird = helper.getView(PthResources.Id.avatar_third);
                    avatarThird.setImageURI(Uri.parse(coverUrl + item.getTeacherList().get(2).getSmallImg()));
                    avatarThird.setVisibility(View.VISIBLE);
                    TextView avatarInfoThird = helper.getView(PthResources.Id.avatar_info_third);
                    avatarInfoThird.setText(item.getTeacherList().get(2).getNickName());
                    avatarInfoThird.setVisibility(View.VISIBLE);
                }

                break;
        }

    }

    /**
     * Package-private and static, so the other adapters in this package can call it with just a
     * holder. GONE rather than INVISIBLE removes the avatar views from layout, so empty slots take
     * no room. Callers must run it before setting any avatar VISIBLE, or it would hide what they
     * just showed.
     */
    static void hideAvatars(BaseViewHolder helper) {
        helper.getView(PthResources.Id.avatar_first).setVisibility(View.GONE);
        helper.getView(PthResources.Id.avatar_info_first).setVisibility(View.GONE);
        helper.getView(PthResources.Id.avatar_second).setVisibility(View.GONE);
        helper.getView(PthResources.Id.avatar_info_second).setVisibility(View.GONE);
        helper.getView(PthResources.Id.avatar_third).setVisibility(View.GONE);
        helper.getView(PthResources.Id.avatar_info_third).setVisibility(View.GONE);
    }

}
