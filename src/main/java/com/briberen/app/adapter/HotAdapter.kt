package com.briberen.app.adapter

import com.briberen.app.data.HotItem

/** 发现页热门榜单。 */
class HotAdapter(list: List<HotItem>, click: (HotItem) -> Unit) :
    SiteRowAdapter<HotItem>(list, click, { Triple(it.name, it.desc, it.icon) })
