/*
 * Generic holder for a dialog's icon, Chinese and English titles, and option list.
 */
package com.evdanix.guide.bean

data class PopWindowBean<T>(val icon: String, var titleCn: String, var titleEn: String, var datas: List<T>)
