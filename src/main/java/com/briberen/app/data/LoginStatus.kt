package com.briberen.app.data

/** 登录状态 */
data class LoginStatus(
    val loggedIn: Boolean = false,
    val username: String = "",
    val isVip: Boolean = false,
    val vipExpire: String = ""
)
