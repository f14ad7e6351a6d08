/*
 * Describes a product with a Double price, an Int day count and an id.
 */
package com.briberen.app.data

data class AppProduct(val title: String, val price: Double, val days: Int, val id: String)
