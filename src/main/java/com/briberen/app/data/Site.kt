/*
 * Immutable site entry, linked to a tab through tabId and sorted by order.
 */
package com.briberen.app.data

data class Site(
    val id: String, val tabId: String, val name: String,
    val icon: String, val desc: String, val url: String, val order: Int
)
