/*
 * Describes one channel by id, type, name and brand, all as strings.
 */
package com.briberen.app.data

data class AppChannel(val id: String, val type: String, val name: String, val brand: String)
