/*
 * Carries a success flag, plus a message and LoginStatus that callers may omit.
 */
package com.briberen.app.data

data class ApiResult(
    val success: Boolean,
    val msg: String = "",
    val status: LoginStatus? = null
)
