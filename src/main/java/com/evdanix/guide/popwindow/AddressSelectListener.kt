/*
 * Callbacks for the address dialog's picks, one for each level: province, city and district.
 */
package com.evdanix.guide.popwindow

/** Told the address picked in the address dialog ("" for each part when none). */
interface AddressSelectListener {
    fun onProvinceSelected(province: String)
    fun onCitySelected(city: String)
    fun onAreaSelected(area: String)
}
