/*
 * Serializable wrapper around a user's list of BookMail records.
 */
package com.evdanix.app.pthcore.bean

import java.io.Serializable

data class UserBookMailBean(
    val mailList: List<BookMail>
) : Serializable
