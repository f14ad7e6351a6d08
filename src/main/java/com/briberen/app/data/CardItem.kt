/*
 * Has the same fields as Ad but is its own type, so their instances never compare equal.
 */
package com.briberen.app.data

data class CardItem(val id: String, val image: String, val name: String, val url: String, val order: Int)
