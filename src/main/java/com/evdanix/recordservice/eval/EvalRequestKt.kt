/*
 * Turns an EvalRequest into JSON through Gson, keyed by field names.
 */
package com.evdanix.recordservice.eval

import com.blankj.utilcode.util.GsonUtils

fun EvalRequest.params(): String = GsonUtils.toJson(this)
