/*
 * Holds one result's numeric quality values and a tip id, as a Java-serializable value.
 */
package com.evdanix.app.pthcore.activity.practise.lanvatia

import java.io.Serializable

data class LanvatiaResultInfo(val snr: Double,
                            val trunc: Int,
                            val clip: Double,
                            val volume: Int,
                            val tipId: Int) : Serializable
