package com.briberen.app.data

/** 链接解析结果 */
data class ResolvedLink(
    val directUrl: String,
    val referer: String,
    val name: String
)
