/*
 * Opens the system package installer for a file that DownloadManager downloaded. install reads the
 * MIME type, title and local paths from the download's row, and resolveFile turns them into a
 * File. Unless forced, install then uses isApk to decide whether the download is an APK, and
 * passes a URI to launchInstaller, which tries one intent after another. canRequestInstall and
 * requestUnknownSources let callers check and request the unknown-sources permission on their own.
 * Steps that can throw are wrapped in runCatching, so failures end as false or a Toast.
 */
package com.briberen.app.util

import android.app.DownloadManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File

object ApkInstaller {
    const val MIME_APK = "application/vnd.android.package-archive"
    private const val INSTALLER_PKG = "com.android.packageinstaller"

    /**
     * A MIME type containing "package-archive" is enough; otherwise any name must end in .apk or
     * have .apk followed by ? or /, as in a URL, so "Game.APK?v=2" lowercases to contain ".apk?"
     * and passes.
     */
    fun isApk(mimeType: String?, title: String?, name: String?, fileName: String? = null): Boolean {
        if (mimeType != null && mimeType.contains("package-archive", ignoreCase = true)) return true
        // Null names count as no match instead of ending the check.
        return listOf(title, fileName, name).any { val candidate = it ?: return@any false
            val value = candidate.lowercase()
            value.endsWith(".apk") || value.contains(".apk?") || value.contains(".apk/")
        }
    }

    internal fun resolveFile(
        localFilename: String?,
        localUri: String?,
        fallbackName: String?,
    ): File? {
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        if (!localFilename.isNullOrBlank()) {
            val file = if (File(localFilename).isAbsolute) File(localFilename) else File(downloadsDir, localFilename)
            if (file.exists()) return file
        }
        if (!fallbackName.isNullOrBlank()) {
            val byName = File(downloadsDir, fallbackName)
            if (byName.exists()) return byName
            // 按传入的文件名扫描 Downloads 兜底
            resolveByScan(downloadsDir, fallbackName)?.let { return it }
        }
        if (!localUri.isNullOrBlank()) {
            // The return inside this inline lambda leaves resolveFile itself; a URI with a content
            // scheme falls through to null.
            runCatching {
                val uri = Uri.parse(localUri)
                if (uri.scheme == ContentResolver.SCHEME_FILE) return File(uri.path.orEmpty())
            }
        }
        return null
    }

    // 读取列失败或列不存在时返回 null。
    private fun safeString(c: Cursor, column: String): String? = runCatching {
        // getColumnIndex gives -1 for a column the cursor lacks, which this maps to null.
        val index = c.getColumnIndex(column)
        if (index >= 0) c.getString(index) else null
    }.getOrNull()

    /**
     * Returns true only when an installer screen was started; a non-APK or a missing file gives
     * false.
     */
    fun install(
        ctx: Context,
        downloadId: Long,
        name: String? = null,
        force: Boolean = false,
        fallbackName: String? = ""
    ): Boolean {
        val dm = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        var mimeType: String? = null
        var title: String? = null
        var resolvedFile: File? = null
        // A failed query leaves all three values null, and the fallback below then resolves by
        // name alone.
        runCatching {
            dm.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
                if (cursor.moveToFirst()) {
                    mimeType = safeString(cursor, DownloadManager.COLUMN_MEDIA_TYPE)
                    title = safeString(cursor, DownloadManager.COLUMN_TITLE)
                    resolvedFile = resolveFile(
                        safeString(cursor, DownloadManager.COLUMN_LOCAL_FILENAME),
                        safeString(cursor, DownloadManager.COLUMN_LOCAL_URI),
                        fallbackName,
                    )
                }
            }
        }
        // 查询失败或未找到文件时按传入文件名兜底
        val file = resolvedFile ?: resolveFile(null, null, fallbackName)
        // force 为 true 时跳过 isApk 判定。
        if (!force && !isApk(mimeType, title, name, fallbackName)) return false
        // An existing file is shared through a FileProvider URI with the
        // "<packageName>.fileprovider" authority; with no file it falls back to DownloadManager's
        // own URI for the download.
        val uri: Uri? =
            if (file != null && file.exists()) {
                runCatching {
                    FileProvider.getUriForFile(ctx, "${ctx.packageName}.fileprovider", file)
                }.getOrNull()
            } else runCatching { dm.getUriForDownloadedFile(downloadId) }.getOrNull()
        if (uri == null) {
            Toast.makeText(ctx, "安装包文件已不存在，请重新下载", Toast.LENGTH_SHORT).show()
            return false
        }
        // 唤起安装器。
        return launchInstaller(ctx, uri)
    }

    /**
     * 唤起系统安装器安装 [uri] 指向的包。全程 runCatching：任一步失败（无 Activity 可处理、
     * 启动被拒等）都不会抛出，最终兜底引导去设置开「允许安装未知应用」。返回是否已成功发起。
     *
     * 策略：① 广域 ACTION_VIEW（不预设包名），由系统挑安装器；
     * ② 失败则指定安装器包名直开；
     * ③ 再失败则弹出 chooser；
     * ④ 均失败 → 引导去设置开未知来源。
     */
    private fun launchInstaller(ctx: Context, uri: Uri): Boolean {
        // ① 广域 VIEW 意图，不预设包：系统挑安装器
        val wide = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, MIME_APK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Lets the installer read the content URI, which belongs to this app's provider or to
            // DownloadManager.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        if (runCatching { ctx.startActivity(wide); true }.getOrDefault(false)) return true
        // ② 直接指定系统安装器包
        val direct = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, MIME_APK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Limits the intent to the installer package named by INSTALLER_PKG.
            setPackage(INSTALLER_PKG)
        }
        if (runCatching { ctx.startActivity(direct); true }.getOrDefault(false)) return true
        // ③ chooser 兜底
        val chooser = Intent.createChooser(wide, "选择安装程序").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (runCatching { ctx.startActivity(chooser); true }.getOrDefault(false)) return true
        // ④ 最终兜底：引导去「安装未知应用」授权页。startActivity 抛则降级 Toast，绝不摧毁进程。
        runCatching {
            ctx.startActivity(
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.parse("package:${ctx.packageName}")) // 直达本应用授权
            )
        }.onFailure {
            Toast.makeText(ctx, "未找到安装程序，请在系统设置中允许安装应用", Toast.LENGTH_SHORT).show()
        }
        // Gives false even when the settings page opened, because no install was started.
        return false
    }

    /** 归一化：全转小写并剥掉空白/括号/方头方括号/._- 。 */
    private fun normalize(s: String): String =
        s.lowercase().replace(Regex("[\\s\\(\\)（）\\[\\]【】._-]"), "")

    /** 扫 Downloads 找与指定文件名匹配的 APK：先精确匹配，再互相包含。 */
    private fun resolveByScan(downloadsDir: File, wanted: String): File? {
        // listFiles yields null when the directory cannot be read, and that ends the scan with
        // null.
        val apks = runCatching {
            downloadsDir.listFiles { f -> f.isFile && f.name.lowercase().endsWith(".apk") }
        }.getOrNull() ?: return null
        val target = normalize(wanted)
        // A name made only of stripped characters, such as "._-", would be empty and would be
        // contained in every file name.
        if (target.isBlank()) return null
        return apks.firstOrNull { normalize(it.name) == target }
            ?: apks.firstOrNull {
                // Example: wanted "myapp" normalizes to "myapp", and "myapp-release.apk" becomes
                // "myappreleaseapk", which contains it; the first match in listFiles order wins,
                // and that order is unspecified.
                val n = normalize(it.name); n.contains(target) || target.contains(n)
            }
    }

    /**
     * Below API 26 there is no per-app install permission, so this gives true.
     */
    fun canRequestInstall(ctx: Context): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ctx.packageManager.canRequestPackageInstalls()

    /**
     * Opens the unknown-sources page for this package and falls back to a Toast when no activity
     * handles it.
     */
    fun requestUnknownSources(ctx: Context) {
        runCatching {
            ctx.startActivity(
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.parse("package:${ctx.packageName}")) // 直达本应用授权
            )
        }.onFailure {
            Toast.makeText(ctx, "请在系统设置中允许安装应用", Toast.LENGTH_SHORT).show()
        }
    }
}
