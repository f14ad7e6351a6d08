/*
 * Immutable bundle that holds an AppProduct list together with an AppChannel list.
 */
package com.briberen.app.data

data class VipPack(
    val products: List<AppProduct>,
    val channels: List<AppChannel>
)
