/*
 * Finds the launcher icon of a downloaded APK: it looks up the download's file name in
 * DownloadManager, finds that file through ApkInstaller.resolveFile (as given, or under the public
 * Downloads directory when relative) and reads the archive with PackageManager. load checks the
 * shared in-memory cache first. On a miss it resolves the icon on a two-thread pool and posts the
 * result back to the main thread. Failed lookups are never cached, so a later call tries again.
 */
package com.briberen.app.util

import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import java.util.concurrent.Executors

/**
 * 按下载 id 异步解析对应 APK 的应用图标，[LruCache] 缓存，[callback] 在主线程回调。
 *
 * 解析全部走 runCatching，失败只回调 null。
 */
object ApkIconLoader {

    private val cache = object : LruCache<Long, Drawable>(64) {
        // Each entry counts as 1, so the capacity of 64 is a number of icons, not a memory size.
        override fun sizeOf(key: Long, value: Drawable): Int = 1
    }
    private val io = Executors.newFixedThreadPool(2)

    fun cached(downloadId: Long): Drawable? = cache.get(downloadId)

    fun load(context: Context, downloadId: Long, callback: (Drawable?) -> Unit) {
        // A cache hit calls back at once on the caller's own thread rather than through the
        // main-thread post.
        cached(downloadId)?.let {
            callback(it)
            return
        }
        // Only the application context goes into the background task, so the passed context, such
        // as an Activity, is not held by it.
        val app = context.applicationContext
        io.execute {
            val icon = runCatching { resolve(app, downloadId) }.getOrNull()
            // Two loads of one id that run at the same time may both resolve it, and the later put
            // replaces the earlier one.
            if (icon != null) cache.put(downloadId, icon)
            Handler(Looper.getMainLooper()).post { callback(icon) }
        }
    }

    private fun resolve(context: Context, downloadId: Long): Drawable? {
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val filename = dm.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME))
            } else null
        } ?: return null
        val file = ApkInstaller.resolveFile(filename, null, null) ?: return null
        val pm = context.packageManager
        val info = pm.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_META_DATA)
        // The unbadged icon is read only when loadIcon yields null.
        info?.applicationInfo?.loadIcon(pm)?.let { return it }
        return info?.applicationInfo?.loadUnbadgedIcon(pm)
    }
}
