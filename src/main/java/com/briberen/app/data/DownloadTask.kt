package com.briberen.app.data

/** 下载列表持久化模型 */
data class DownloadTask(
    val id: Long,
    val title: String,
    val url: String,
    val icon: String = "",
    val addedAt: Long,
    val apk: Boolean = false,
    val fileName: String = ""
)
