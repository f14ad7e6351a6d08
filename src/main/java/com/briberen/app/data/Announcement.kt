/*
 * Holds one announcement, with its createdAt time kept as a plain string.
 */
package com.briberen.app.data

data class Announcement(val id: String, val title: String, val content: String, val createdAt: String)
