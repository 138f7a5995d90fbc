/*
 * Companion-object factory that builds the guide's option pop-ups as DialogFragments, each taking
 * the same PopWindowBean of GuidePopOptionBean options plus a callback. The address variant takes
 * an AddressSelectListener and the others an ItemClickListener. The fragment is only created here,
 * and the caller must show it.
 */
package com.evdanix.guide.popwindow

import androidx.fragment.app.DialogFragment
import com.evdanix.guide.bean.GuideInfoBean
import com.evdanix.guide.bean.PopWindowBean

class PopWindowFactory {
    companion object{
        fun createAddressDialog(popWindowBean: PopWindowBean<GuideInfoBean.GuidePopOptionBean>,listener: AddressSelectListener) : DialogFragment{
           return PopWindowStyleAddress(popWindowBean, listener)
        }

        fun createSkuDialog(popWindowBean: PopWindowBean<GuideInfoBean.GuidePopOptionBean>,listener: ItemClickListener) : DialogFragment {
            return PopWindowStyleSku(popWindowBean, listener)
        }

        fun createProfessionDialog(popWindowBean: PopWindowBean<GuideInfoBean.GuidePopOptionBean>,listener: ItemClickListener) : DialogFragment{
            return PopWindowStyleProfession(popWindowBean, listener)
        }

        fun createFirstDialog(popWindowBean: PopWindowBean<GuideInfoBean.GuidePopOptionBean>,listener: ItemClickListener) : DialogFragment{
            return PopWindowStyleFirst(popWindowBean, listener)
        }
    }
}
