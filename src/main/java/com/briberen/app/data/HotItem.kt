package com.briberen.app.data

/** 热门条目 */
data class HotItem(
    val id: String,
    val name: String,
    val icon: String,
    val desc: String,
    val url: String,
    val order: Int
)
