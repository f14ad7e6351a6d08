/*
 * Immutable tab record with a sort order, a VIP flag and a type that defaults to empty.
 */
package com.briberen.app.data

data class Tab(
    val id: String, val name: String, val order: Int,
    val needVip: Boolean, val lanzouUrl: String,
    val type: String = ""
)
