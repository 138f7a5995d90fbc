/*
 * Maps a pass rate to a star-rating drawable, from zero to five stars. The bands are [60,70),
 * [70,80), [80,87), [87,97) and 97 or above. Anything below 60, including negative rates, gives
 * zero stars.
 */
package com.evdanix.app.pthcore.activity.test

import com.evdanix.app.pthcore.PthResources
import kotlin.jvm.JvmStatic

/**
 * 根据不同得分率显示不同星级
 */
class DifficultReportStars {

    companion object StarCalculator {

        /**
         * 根据得分率计算应该显示的星级
         * @param passRate 得分率
         * @return 星级图标Resource ID
         */
        @JvmStatic
        fun calculateStarResId(passRate: Double): Int {
            var starResId = PthResources.Drawable2.pth_difficult_report_star0
            // NaN would fail every comparison anyway; returning early makes the zero-star result
            // explicit.
            if (passRate.isNaN()) {
                return starResId
            }
            // Worked examples: 85 gives 3 stars, 59.9 gives 0 and 150 gives 5, since there is no
            // upper bound.
            if (passRate >= 60 && passRate < 70) {
                starResId = PthResources.Drawable2.pth_difficult_report_star1
            } else if (passRate >= 70 && passRate < 80) {
                starResId = PthResources.Drawable2.pth_difficult_report_star2
            } else if (passRate >= 80 && passRate < 87) {
                starResId = PthResources.Drawable2.pth_difficult_report_star3
            } else if (passRate >= 87 && passRate < 97) {
                starResId = PthResources.Drawable2.pth_difficult_report_star4
            } else if (passRate >= 97) {
                starResId = PthResources.Drawable2.pth_difficult_report_star5
            }
            return starResId
        }
    }
}
