/*
 * Holds a character, its score and its PhoneType. A Gson built to require Expose writes only
 * phoneType.
 */
package com.evdanix.app.pthcore.activity.practise.lanvatia

import com.google.gson.annotations.Expose

import java.io.Serializable

data class LanvatiaResultPhone(var char: String,
                             var score: Int,
                             @Expose var phoneType: PhoneType
) : Serializable
