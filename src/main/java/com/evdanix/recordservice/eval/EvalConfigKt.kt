/*
 * Turns an EvalConfig into JSON through Gson, keyed by field names.
 */
package com.evdanix.recordservice.eval

import com.blankj.utilcode.util.GsonUtils

fun EvalConfig.params(): String = GsonUtils.toJson(this)
