/*
 * Detects emulator and root environments using Build fields, /proc/cpuinfo and fixed file paths.
 * unsafeReason combines the two checks and returns a user-facing message, or null when neither
 * check fires.
 */
package com.briberen.app.util

import android.os.Build

/**
 * 运行环境安全检测：识别模拟器与 Root 设备。
 */
object SecurityGuard {

    private val EMULATOR_KEYWORDS = listOf(
        "goldfish", "ranchu", "sdk_gphone", "sdk phone", "generic",
        "emulator", "qemu", "vphone", "genymotion", "andy", "droid4x",
        "nox", "bluestacks", "memu", "ldplayer", "tencent qemu",
        "stericson", "geny"
    )

    private val SU_PATHS = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
        "/data/local/su", "/data/local/bin/su", "/vendor/bin/su",
        "/system/sbin/su", "/su/bin/su", "/magisk/.core/bin/su"
    )

    /** 是否在模拟器中运行 */
    fun isEmulator(): Boolean {
        val info = listOf(
            Build.MODEL, Build.BRAND, Build.DEVICE, Build.PRODUCT,
            Build.MANUFACTURER, Build.HARDWARE, Build.FINGERPRINT, Build.HOST,
            Build.TAGS, Build.BOARD
        ).map { it.lowercase() }
        // Each lowercased Build field is tested for every keyword as a substring, so a keyword
        // matches anywhere inside any field.
        if (info.any { field -> EMULATOR_KEYWORDS.any { field.contains(it) } }) return true

        // cpuinfo 中的特征
        try {
            // A read error is swallowed, so an unreadable cpuinfo just skips this check.
            val cpu = java.io.File("/proc/cpuinfo").readText().lowercase()
            if (cpu.contains("goldfish") || cpu.contains("qemu")) return true
        } catch (e: Exception) {
        }

        // Unlike the lowercased pass above, these are case-sensitive prefix tests on the raw
        // values.
        if (Build.PRODUCT.startsWith("sdk") || Build.BRAND.startsWith("generic")) return true
        return false
    }

    /** 是否已 Root */
    fun isRooted(): Boolean {
        // Only the existence of each path is checked; nothing is executed.
        if (SU_PATHS.any { java.io.File(it).exists() }) return true
        // 常见 Magisk / SuperSU 残留文件
        val markers = listOf(
            "/sbin/.magisk", "/data/adb/magisk", "/data/adb/modules",
            "/system/app/SuperSU.apk", "/system/priv-app/SuperSU.apk"
        )
        return markers.any { java.io.File(it).exists() }
    }

    /** 综合判定；返回拦截原因（null 为安全） */
    fun unsafeReason(): String? {
        // The emulator check runs first, so a rooted emulator gets the emulator message.
        if (isEmulator()) return "检测到模拟器/虚拟机环境，无法使用本应用"
        if (isRooted()) return "检测到设备已 Root，无法使用本应用"
        return null
    }
}
