/*
 * Binds each option's text into the text view of item_guide_option; the list of any
 * ItemTextInterface type comes in through the constructor.
 */
package com.evdanix.guide.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.guide.R
import com.evdanix.guide.bean.ItemTextInterface

/** The options of a guide dialog's list, one text each. */
class Style1Adapter<T : ItemTextInterface>(data: List<T>) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_guide_option, data) {

    override fun convert(helper: BaseViewHolder, item: T) {
        helper.setText(R.id.guide_option_text, item.text)
    }
}
