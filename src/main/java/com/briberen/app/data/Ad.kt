/*
 * Holds one ad entry: image, name, link url and an Int order value.
 */
package com.briberen.app.data

data class Ad(val id: String, val image: String, val name: String, val url: String, val order: Int)
