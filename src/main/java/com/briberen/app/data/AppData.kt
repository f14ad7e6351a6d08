/*
 * Bundles the tab, site, announcement, ad, hot item and card lists with one Settings object.
 */
package com.briberen.app.data

data class AppData(
    val tabs: List<Tab>,
    val sites: List<Site>,
    val announcements: List<Announcement>,
    val ads: List<Ad>,
    val hotItems: List<HotItem>,
    val cards: List<CardItem>,
    val settings: Settings
)
