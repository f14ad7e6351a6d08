package com.briberen.app.adapter

import com.briberen.app.data.AppFile

/** 网盘文件列表：描述行显示大小与时间。 */
class FileAdapter(list: List<AppFile>, click: (AppFile) -> Unit) :
    SiteRowAdapter<AppFile>(list, click, { f ->
        Triple(f.name, listOf(f.size, f.time).filter { it.isNotBlank() }.joinToString("  ·  "), f.icon)
    })
