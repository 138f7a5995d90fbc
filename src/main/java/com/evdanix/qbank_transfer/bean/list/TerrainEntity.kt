/*
 * Holds a city code, an optional city name and a selection flag, each read and written through
 * plain accessors.
 */
package com.evdanix.qbank_transfer.bean.list

class TerrainEntity{
    var cityCode : Int = 0
    private var cityName : String? = null
    private var isSelecte = false

    fun getCityName(): String? = cityName

    fun setCityName(cityName: String) {
        this.cityName = cityName
    }

    fun setIsSelect(isSelecte: Boolean) {
        this.isSelecte = isSelecte
    }

    fun getIsSelect() = isSelecte
}
