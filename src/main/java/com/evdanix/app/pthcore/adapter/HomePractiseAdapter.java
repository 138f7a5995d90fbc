/*
 * Binds home practice entries into quick-adapter rows; each entry supplies a label and an icon
 * resource id.
 */
package com.evdanix.app.pthcore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.bean.HomePractise;

public class HomePractiseAdapter extends BaseQuickAdapter<HomePractise, BaseViewHolder> {
    /**
     * The constructor is protected, so only subclasses or classes in this package can create the
     * adapter; the layout id passed up is 0.
     */
    protected HomePractiseAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePractise item) {
        convertPractise(helper,item);
    }

    protected void convertPractise(BaseViewHolder helper, HomePractise item){
        // Both the label and the icon come straight from the item's ids.
        helper.setText(R.id.tv_label,item.getLabelId());
        helper.setImageResource(R.id.iv_icon,item.getImgId());

    }
}
