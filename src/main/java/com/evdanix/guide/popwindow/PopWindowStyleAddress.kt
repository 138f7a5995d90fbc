/*
 * Bottom-anchored dialog fragment that shows a province, city and area and lets the user change
 * them before reporting the result through AddressSelectListener. onCreateDialog inflates the
 * layout and styles the window, and bindViews fills the header and three labels from the first
 * three entries of data.datas. Tapping the location image swaps the labels for the
 * WheelAreaPicker. The first confirm tap swaps back and stores the shown labels in province, city
 * and area. A confirm tap while the labels are showing reports the values and dismisses. onStart
 * then sets the dim and the bottom offset.
 */
package com.evdanix.guide.popwindow

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.guide.R
import com.evdanix.guide.bean.GuideInfoBean
import com.evdanix.guide.bean.PopWindowBean
import com.evdanix.guide.utils.PicUrlUtils
import com.evdanix.guide.widget.wheelpicker.widgets.WheelAreaPicker
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 地址选择
 */
class PopWindowStyleAddress(val data: PopWindowBean<GuideInfoBean.GuidePopOptionBean>, val listener: AddressSelectListener) : DialogFragment() {

    /** For the system's recreation only; see onCreate. */
    constructor() : this(PopWindowBean("", "", "", emptyList()), object : AddressSelectListener {
        // A fragment built through this constructor reports nothing to any listener; onCreate
        // dismisses it when the system recreates it.
        override fun onProvinceSelected(province: String) {}
        override fun onCitySelected(city: String) {}
        override fun onAreaSelected(area: String) {}
    })
    /**
     * Hold the label text after a confirm, so they can be cut to four characters plus "...". They
     * stay empty until then, and the location-image handler reads province to choose the picker's
     * starting area.
     */
    var province: String = ""
    var city: String = ""
    var area: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (rotation, process restore) without its data and listener: the
        // dialog closes instead of being shown again.
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_style_address, null, false)
        dialog.setContentView(view)
        bindViews(view)
        dialog.setCanceledOnTouchOutside(false)
        if (dialog.window!=null){
            dialog.window!!.setWindowAnimations(R.style.GuidePopAnimStyle)
            // A colour of 0 is fully transparent, so only the layout's own rounded background is
            // visible.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        }
        val dialogWindow = dialog.window!!
        var lp = dialogWindow.attributes
        lp.gravity = Gravity.BOTTOM
        // The window is 30dp narrower than the screen; on a 1080px screen at density 3 that gives
        // 1080 - 90 = 990px.
        lp.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)
        dialogWindow.attributes = lp
        dialog.setCanceledOnTouchOutside(false)
        // Back is consumed and outside touches do not cancel, so in this code the dialog closes
        // through the confirm handler's dismiss.
        dialog.setOnKeyListener(BackKeyListener())
        return dialog
    }

    fun bindViews(view: View){
        val areaPicker = view.findViewById<WheelAreaPicker>(R.id.area_picker)
        val confirm = view.findViewById<TextView>(R.id.confirm)
        val locationImg = view.findViewById<SimpleDraweeView>(R.id.location_edit)
        val titleLayout = view.findViewById<ConstraintLayout>(R.id.title_layout)
        val locationProvince = view.findViewById<TextView>(R.id.province)
        val locationCity = view.findViewById<TextView>(R.id.city)
        val locationArea = view.findViewById<TextView>(R.id.area)

        val addressLayoutBackground = view.findViewById<ConstraintLayout>(R.id.address_layout_background)
        // The cast requires the layout's background to be a GradientDrawable; any other drawable
        // throws ClassCastException here.
        val bgShape = addressLayoutBackground.background as GradientDrawable
        bgShape.setCornerRadius(SizeUtils.dp2px(25f).toFloat())
        bgShape.setColor(Color.parseColor("#ffffff"))
        addressLayoutBackground.background = bgShape
        val sdv_img = view.findViewById<SimpleDraweeView>(R.id.sdv_img)
        sdv_img.setImageURI(PicUrlUtils.getPicUrl(data.icon))
        val tv_cn_desc = view.findViewById<TextView>(R.id.tv_cn_desc)
        val tv_en_desc = view.findViewById<TextView>(R.id.tv_en_desc)
        tv_cn_desc.text = data.titleCn
        tv_en_desc.text = data.titleEn
        // datas must hold at least three entries in the order province, city, area. Each label
        // shows at most four characters plus "...", so "ABCDEF" becomes "ABCD...".
        if (data.datas[0].text.length > 4){
            locationProvince.text = data.datas[0].text.subSequence(0,4).toString()+"..."
        } else {
            locationProvince.text = data.datas[0].text
        }

        if (data.datas[1].text.length > 4){
            locationCity.text = data.datas[1].text.subSequence(0,4).toString()+"..."
        } else {
            locationCity.text = data.datas[1].text
        }

        if (data.datas[2].text.length > 4){
            locationArea.text = data.datas[2].text.subSequence(0,4).toString()+"..."
        } else {
            locationArea.text = data.datas[2].text
        }
        // The picker is preset with the full, untruncated texts rather than the shortened labels.
        areaPicker.setSelectedArea(data.datas[0].text, data.datas[1].text, data.datas[2].text)

        locationImg.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                areaPicker.visibility = View.VISIBLE
                titleLayout.visibility = View.GONE
                locationProvince.visibility = View.GONE
                locationCity.visibility = View.GONE
                locationArea.visibility = View.GONE
                // Before any confirm, the picker starts from the original data. After a confirm,
                // it starts from the stored label text.
                if (province == ""){
                    areaPicker.setSelectedArea(data.datas[0].text, data.datas[1].text, data.datas[2].text)
                } else {
                    areaPicker.setSelectedArea(province, city, area)
                }
            }
        })

        confirm.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Confirm does two jobs: while the picker is visible it only closes the picker and
                // updates the labels, and otherwise it reports the result and dismisses.
                if (areaPicker.visibility == View.VISIBLE){
                    areaPicker.visibility = View.GONE
                    titleLayout.visibility = View.VISIBLE
                    locationProvince.visibility = View.VISIBLE
                    locationCity.visibility = View.VISIBLE
                    locationArea.visibility = View.VISIBLE
                    if (areaPicker.getProvince().length > 4){
                        locationProvince.text = areaPicker.getProvince().subSequence(0,4).toString()+"..."
                    } else {
                        locationProvince.text = areaPicker.getProvince()
                    }
                    if (areaPicker.getCity().length > 4){
                        locationCity.text = areaPicker.getCity().subSequence(0,4).toString()+"..."
                    } else {
                        locationCity.text = areaPicker.getCity()
                    }
                    if (areaPicker.getArea().length > 4){
                        locationArea.text = areaPicker.getArea().subSequence(0,4).toString()+"..."
                    } else {
                        locationArea.text = areaPicker.getArea()
                    }
                    // The stored values are the possibly truncated label strings, not the raw
                    // picker values.
                    province = locationProvince.text.toString()
                    city = locationCity.text.toString()
                    area = locationArea.text.toString()
                } else {
                    // When all three labels show "——", no address counts as chosen, and the
                    // listener gets empty strings.
                    if (locationProvince.text == "——" && locationCity.text == "——" && locationArea.text == "——"){
                        listener.onProvinceSelected("")
                        listener.onCitySelected("")
                        listener.onAreaSelected("")
                    } else {
                        // An empty picker value falls back to the matching original data entry, so
                        // each field reports either the picker's value or the one the dialog
                        // opened with.
                        listener.onProvinceSelected(if (TextUtils.isEmpty(areaPicker.getProvince())) data.datas[0].text else areaPicker.getProvince())
                        listener.onCitySelected(if (TextUtils.isEmpty(areaPicker.getCity())) data.datas[1].text else areaPicker.getCity())
                        listener.onAreaSelected(if (TextUtils.isEmpty(areaPicker.getArea())) data.datas[2].text else areaPicker.getArea())
                    }
                    // Dismissal happens only on this reporting path.
                    dialog?.dismiss()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window
        val lp = window!!.attributes
        // A dimAmount of 0.2 darkens the content behind the dialog only lightly; the range runs
        // from 0 (none) to 1 (fully dark).
        lp.dimAmount = 0.2f

        // With bottom gravity, y lifts the window 15dp above the bottom edge; this runs on each
        // start, after onCreateDialog.
        lp.y = SizeUtils.dp2px(15f)
        window.attributes = lp
        window.setGravity(Gravity.BOTTOM)
    }
}
