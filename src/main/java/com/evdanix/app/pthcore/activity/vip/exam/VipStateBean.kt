package com.evdanix.app.pthcore.activity.vip.exam

import java.io.Serializable

/**
 * Whether the user holds the module's VIP service.
 */
data class VipStateBean(val state: Boolean) : Serializable
