package com.evdanix.guide;

/**
 * The guide dialogs' resources, as the app's resources, under both forms the module's code names
 * them by (R.id / R.layout / R.style and R.IdRes / R.LayoutRes / R.StyleRes).
 */
public final class R {

    public static final class id {
        public static final int address_layout_background = com.evdanix.jsssx.R.id.address_layout_background;
        public static final int area = com.evdanix.jsssx.R.id.area;
        public static final int area_picker = com.evdanix.jsssx.R.id.area_picker;
        public static final int city = com.evdanix.jsssx.R.id.city;
        public static final int confirm = com.evdanix.jsssx.R.id.confirm;
        public static final int image_university = com.evdanix.jsssx.R.id.image_university;
        public static final int image_university_layout = com.evdanix.jsssx.R.id.image_university_layout;
        public static final int location_edit = com.evdanix.jsssx.R.id.location_edit;
        public static final int province = com.evdanix.jsssx.R.id.province;
        public static final int rv_category = com.evdanix.jsssx.R.id.rv_category;
        public static final int sdv_img = com.evdanix.jsssx.R.id.sdv_img;
        public static final int sku_layout_background = com.evdanix.jsssx.R.id.sku_layout_background;
        public static final int text_university = com.evdanix.jsssx.R.id.text_university;
        public static final int title_layout = com.evdanix.jsssx.R.id.title_layout;
        public static final int tv_cn_desc = com.evdanix.jsssx.R.id.tv_cn_desc;
        public static final int tv_en_desc = com.evdanix.jsssx.R.id.tv_en_desc;
        public static final int guide_option_text = com.evdanix.jsssx.R.id.guide_option_text;
    }

    public static final class layout {
        public static final int dialog_style_address = com.evdanix.jsssx.R.layout.dialog_style_address;
        public static final int dialog_style_sku = com.evdanix.jsssx.R.layout.dialog_style_sku;
        public static final int item_img_text = com.evdanix.jsssx.R.layout.item_img_text;
        public static final int item_guide_option = com.evdanix.jsssx.R.layout.item_guide_option;
    }

    public static final class style {
        public static final int BottomDialog = com.evdanix.jsssx.R.style.BottomDialog;
        public static final int GuidePopAnimStyle = com.evdanix.jsssx.R.style.GuidePopAnimStyle;
    }

    public static final class IdRes {
        public static final int ll_container = com.evdanix.jsssx.R.id.ll_container;
        public static final int profess_layout_background = com.evdanix.jsssx.R.id.profess_layout_background;
        public static final int rv_category = id.rv_category;
        public static final int sdv_img = id.sdv_img;
        public static final int sku_layout_background = id.sku_layout_background;
        public static final int tv_cn_desc = id.tv_cn_desc;
        public static final int tv_en_desc = id.tv_en_desc;
    }

    public static final class LayoutRes {
        public static final int dialog_style_profession = com.evdanix.jsssx.R.layout.dialog_style_profession;
        public static final int dialog_style_sku = layout.dialog_style_sku;
    }

    public static final class StyleRes {
        public static final int BottomDialog = style.BottomDialog;
        public static final int GuidePopAnimStyle = style.GuidePopAnimStyle;
    }
}
