/*
 * Decides whether a link should be fetched as a file and, if so, queues it with the system
 * DownloadManager into the public Downloads folder. download picks a file name through fileName
 * (link title, then Content-Disposition, then URL path) and takes the caller's MIME type or one
 * from guessMime. It forces a .apk suffix on install packages and sends the User-Agent, Referer
 * and WebView cookies as headers. isDownloadable is a separate check that callers can run first,
 * while extensionOf and toFileName are helpers shared by the other methods.
 */
package com.briberen.app.util

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.widget.Toast
import com.briberen.app.data.DownloadStore
import java.net.URLDecoder
import java.util.regex.Pattern

/**
 * 用系统 DownloadManager 下载，带上传入的 User-Agent、Referer 以及当前 Cookie。
 */
object DownloadHelper {

    /** 被认为是“可下载文件”的后缀 */
    private val FILE_EXT = listOf(
        "apk", "zip", "rar", "7z", "ipa", "exe", "dmg", "pkg",
        "txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx",
        "mp3", "mp4", "m4a", "jpg", "jpeg", "png", "gif"
    )

    fun download(
        ctx: Context,
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        referer: String? = null,
        title: String? = null,
        displayName: String? = null,
        coverUrl: String? = null
    ): Long? {
        // An empty URL returns null at once, with no toast and no fallback.
        if (url.isEmpty()) return null
        // Any exception in this block, for example from enqueue, goes to onFailure, which tries to
        // open the URL in another app through ACTION_VIEW and shows a toast only if that also
        // fails; download then returns null.
        return runCatching {
            val dm = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            var fileName = fileName(url, contentDisposition, title)
            // A blank MIME type from the caller counts as missing, so "" for ".../a.pdf" becomes
            // "application/pdf".
            val mime = mimeType.takeIf { !it.isNullOrBlank() } ?: guessMime(url)
            val isApk = ApkInstaller.isApk(mime, fileName, url)
            // 安装包统一保证 .apk 后缀
            if (isApk && !fileName.lowercase().endsWith(".apk")) fileName += ".apk"

            val req = DownloadManager.Request(Uri.parse(url)).apply {
                setMimeType(if (isApk) ApkInstaller.MIME_APK else mime)
                if (!userAgent.isNullOrBlank()) addRequestHeader("User-Agent", userAgent)
                if (!referer.isNullOrBlank()) addRequestHeader("Referer", referer)
                // Cookies come from the WebView cookie store for this exact URL, so a login made
                // in the page carries over; no Cookie header is added when none are stored.
                CookieManager.getInstance().getCookie(url)?.let { addRequestHeader("Cookie", it) }
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            }
            // The enqueue id is both the return value and the key handed to DownloadStore; the
            // display name falls back to the file name and a missing cover to an empty string.
            val downloadId = dm.enqueue(req)
            DownloadStore.add(downloadId, displayName ?: fileName, url, coverUrl ?: "", isApk, fileName)
            Toast.makeText(ctx, "已开始下载，可在下载列表查看进度", Toast.LENGTH_SHORT).show()
            downloadId
        }.onFailure {
            // DownloadManager 失败时，尝试交给外部应用打开下载链接
            runCatching { ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                .onFailure { Toast.makeText(ctx, "无法下载该文件", Toast.LENGTH_SHORT).show() }
        }.getOrNull()
    }

    /** 是否判定为需要作为文件下载（而非网页跳转） */
    fun isDownloadable(url: String, mimeType: String?, contentDisposition: String?): Boolean {
        if (!contentDisposition.isNullOrBlank() && contentDisposition.contains("attachment", true)) {
            return true
        }
        if (extensionOf(url) in FILE_EXT) return true
        if (url.lowercase().let {
                it.contains("/file/") || it.contains("dmpdmp.com") || it.contains("lanzouc.com") ||
                    it.contains("lanzou") || it.contains("woozooo")
            }
        ) return true
        if (mimeType != null && mimeType.startsWith("application/") && !mimeType.contains("html", true)) {
            return true
        }
        return false
    }

    private fun extensionOf(url: String): String? {
        // Only the parsed path is read, so a query or fragment is ignored: "/x/a.tar.gz?v=1" gives
        // "gz", while "/x/a." or "/x/readme" give null.
        val path = Uri.parse(url).path ?: return null
        val name = path.substringAfterLast('/')
        val dot = name.lastIndexOf('.')
        if (dot < 0 || dot == name.length - 1) return null
        return name.substring(dot + 1).lowercase()
    }

    /**
     * 解析下载文件名：
     * 1. 优先用 linkTitle（去掉首尾空白）
     * 2. 其次用 Content-Disposition
     * 3. 最后从 URL 路径截取
     * 文件没有拓展名时通过 URL 后缀补充
     */
    private fun fileName(url: String, contentDisposition: String?, linkTitle: String? = null): String {
        // 1. 优先使用标题，替换文件系统不合法字符
        if (!linkTitle.isNullOrBlank()) {
            val safe = toFileName(linkTitle)
            if (safe.isNotBlank()) return withUrlExtension(safe, url)
        }
        // 2. Content-Disposition
        if (contentDisposition != null) {
            // Matches both filename= and filename*=, skipping the charset'language' prefix of the
            // latter, and the capture stops at a quote or semicolon; only the first match is used.
            Regex("filename\\*?\\s*=\\s*(?:[\\w-]+'[^']*')?\"?([^\";]+)\"?").find(contentDisposition)?.let {
                val raw = it.groupValues[1]
                // URL 解码，失败时沿用原值
                val decoded = toFileName(runCatching { URLDecoder.decode(raw, "UTF-8") }.getOrDefault(raw))
                if (decoded.isNotBlank()) return decoded
            }
        }
        // 3. URL 路径
        val path = Uri.parse(url).path
        var name = toFileName(path?.substringAfterLast('/').orEmpty())
        if (name.isBlank()) name = "download"
        return withUrlExtension(name, url)
    }

    /** 如果文件名无后缀，通过 URL 路径后缀补充 */
    private fun withUrlExtension(name: String, url: String): String =
        if (name.contains('.')) name else extensionOf(url)?.let { "$name.$it" } ?: name

    /** 替换文件系统不合法字符，并排除 "." 与 ".." */
    private fun toFileName(raw: String): String {
        // Trims, then replaces each of \ / : * ? " < > | with "_", so "a/b:c" becomes "a_b_c"; "."
        // and ".." become "" so that callers move on to the next name source.
        val name = Pattern.compile("[\\\\/:*?\"<>|]").matcher(raw.trim()).replaceAll("_")
        return if (name == "." || name == "..") "" else name
    }

    private fun guessMime(url: String): String {
        // Only these extensions get a specific type; every other one, including doc or gif, falls
        // to application/octet-stream.
        return when (extensionOf(url)) {
            "apk" -> ApkInstaller.MIME_APK
            "zip" -> "application/zip"
            "rar" -> "application/x-rar-compressed"
            "7z" -> "application/x-7z-compressed"
            "mp4" -> "video/mp4"
            "mp3" -> "audio/mpeg"
            "pdf" -> "application/pdf"
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            else -> "application/octet-stream"
        }
    }
}
