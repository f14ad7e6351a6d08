/*
 * Describes one file entry; its size and time are kept as strings.
 */
package com.briberen.app.data

data class AppFile(val name: String, val size: String, val url: String, val icon: String, val time: String)
