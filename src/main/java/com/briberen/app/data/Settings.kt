/*
 * Immutable configuration record grouping contact, registration, update-prompt and NFC-writer
 * settings.
 */
package com.briberen.app.data

/**
 * Only serviceQq, officialGroup and registerEnabled lack defaults, and update prompting starts
 * disabled.
 */
data class Settings(
    val serviceQq: String, val officialGroup: String,
    val registerEnabled: Boolean, val updateEnabled: Boolean = false,
    val updateTitle: String = "发现新版本", val updateContent: String = "",
    val updateUrl: String = "", val updateCode: Int = 0,
    val updateVersion: String = "",
    val nfcWriterEnabled: Boolean = true,
    val forceUpdate: Boolean = false
)
