package com.briberen.app.ui

import com.briberen.app.data.DownloadTask

/** 下载列表项的展示模型，由任务与实时进度组合而来。 */
data class DownloadView(
    val task: DownloadTask,
    val progress: Int,
    val statusText: String,
    val percentText: String,
    val done: Boolean,
    val fileUri: String?
)
