/*
 * A parse yields either files, flagged when cached, or an error with login or VIP flags.
 */
package com.briberen.app.data

/** 解析结果 */
sealed class ParseResult {
    data class Files(val files: List<AppFile>, val cached: Boolean) : ParseResult()
    data class Error(val msg: String, val needLogin: Boolean = false, val needVip: Boolean = false) : ParseResult()
}
