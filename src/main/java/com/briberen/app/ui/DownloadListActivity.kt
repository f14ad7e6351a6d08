/*
 * Shows the app's own download tasks from DownloadStore as a list and polls DownloadManager every
 * 1.5 seconds, so each row shows the live status, byte counts and local file URI. Each refresh
 * reads every stored task, turns it into a DownloadView through buildView, passes the list to the
 * adapter and schedules the next run on the main-thread handler. Tapping a row calls openTask,
 * which either starts an APK install through ApkInstaller or opens the file with an ACTION_VIEW
 * intent. When install permission is missing, the task is held in pendingInstall and retried in
 * onResume after the user returns from settings.
 */
package com.briberen.app.ui

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briberen.app.R
import com.briberen.app.data.DownloadStore
import com.briberen.app.data.DownloadTask
import com.briberen.app.util.ApkInstaller

/**
 * 下载列表页：关闭可返回。
 *
 * 仅追踪应用内的下载任务，展示每个任务的命名、进度与状态，
 * 支持查看下载的文件。与 DownloadManager 状态同步。
 */
class DownloadListActivity : AppCompatActivity() {

    /**
     * Resolved lazily on first use, which is the first refresh from onCreate, after the activity
     * has a context.
     */
    private val dm: DownloadManager by lazy {
        getSystemService(DOWNLOAD_SERVICE) as DownloadManager
    }
    /**
     * Bound to the main looper so refresh, which touches the adapter and views, always runs on the
     * UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val refreshRunnable = Runnable { refresh() }

    private lateinit var adapter: DownloadAdapter
    private lateinit var emptyView: TextView

    /** 跳转授权未知来源前挂起的安装任务，回到本页后自动继续安装。 */
    private var pendingInstall: DownloadTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downloads)

        findViewById<TextView>(R.id.downloads_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.downloads_clear).setOnClickListener { clearAll() }

        emptyView = findViewById(R.id.downloads_empty)

        val rv = findViewById<RecyclerView>(R.id.downloads_rv)
        rv.layoutManager = LinearLayoutManager(this)
        // A row tap hands the clicked DownloadView to openTask.
        adapter = DownloadAdapter { v -> openTask(v) }
        rv.adapter = adapter

        // Fills the list at once instead of waiting for the first poll tick.
        refresh()
        handler.postDelayed(refreshRunnable, POLL_INTERVAL)
    }

    /**
     * 将一个任务组合为列表项：依据真实下载状态与进度给出百分比、文字、是否已完成。
     */
    private fun buildView(task: DownloadTask): DownloadView? {
        // Any exception from the query or a column lookup is caught by runCatching and falls
        // through to the waiting fallback at the end; the normal paths return from inside use,
        // which still closes the cursor.
        runCatching {
            dm.query(DownloadManager.Query().setFilterById(task.id)).use { c ->
                if (!c.moveToFirst()) {
                    // 系统记录已被移除，视为已完成
                    return DownloadView(task, 100, "已完成", "100%", true, null)
                }
                val status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
                val downloaded = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val fileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                return when (status) {
                    DownloadManager.STATUS_SUCCESSFUL ->
                        DownloadView(task, 100, "已完成", "100%", true, fileUri)
                    DownloadManager.STATUS_FAILED ->
                        DownloadView(task, 0, "下载失败", "失败", false, fileUri)
                    DownloadManager.STATUS_RUNNING -> {
                        // A non-positive total means the size is not yet known, so only the
                        // downloaded bytes are shown and the percent text stays empty.
                        if (total <= 0) {
                            // 下载未开始/总量未知：展示已下载量，进度条置空
                            DownloadView(task, 0,
                                "下载中 ${formatSize(downloaded)}", "", false, fileUri)
                        } else {
                            // Example: 3145728 of 10485760 bytes gives 30, shown as 3.00MB /
                            // 10.00MB with "30%".
                            val pct = pct(downloaded, total)
                            DownloadView(task, pct,
                                "下载中 ${formatSize(downloaded)} / ${formatSize(total)}", "$pct%", false, fileUri)
                        }
                    }
                    DownloadManager.STATUS_PAUSED -> {
                        // The computed percent feeds only the text; the progress value passed for
                        // a paused row is 0.
                        val pct = if (total > 0) pct(downloaded, total) else 0
                        DownloadView(task, 0, "已暂停",
                            if (total > 0) "$pct%" else "", false, fileUri)
                    }
                    DownloadManager.STATUS_PENDING ->
                        DownloadView(task, 0, "等待下载", "", false, fileUri)
                    else ->
                        DownloadView(task, 0, "等待下载", "", false, fileUri)
                }
            }
        }
        // 查询失败时按等待下载展示
        return DownloadView(task, 0, "等待下载", "", false, null)
    }

    /** 清空下载列表：移除所有任务并同步移除 DownloadManager 中的下载记录。 */
    private fun clearAll() {
        // The list is read before the store is cleared so each task's DownloadManager record can
        // still be removed by id.
        val tasks = DownloadStore.all()
        if (tasks.isEmpty()) {
            Toast.makeText(this, "暂无下载任务", Toast.LENGTH_SHORT).show()
            return
        }
        // Each removal is wrapped on its own, so one failure does not stop the rest or the store
        // clear.
        tasks.forEach { runCatching { dm.remove(it.id) } }
        DownloadStore.clear()
        refresh()
        Toast.makeText(this, "已清空下载列表", Toast.LENGTH_SHORT).show()
    }

    private fun pct(downloaded: Long, total: Long): Int {
        if (total <= 0) return 0
        // Multiplying before dividing keeps precision; integer division truncates, so 999 of 1000
        // bytes gives 99, and the cap holds when downloaded exceeds total.
        return (downloaded * 100 / total).toInt().coerceAtMost(100)
    }

    private fun formatSize(bytes: Long): String {
        if (bytes <= 0) return "0B"
        // Uses 1024-based units: 1536 bytes gives "1.5KB", and 1572864 gives "1.50MB".
        val kb = bytes / 1024.0
        return if (kb < 1024) "${"%.1f".format(kb)}KB" else "${"%.2f".format(kb / 1024.0)}MB"
    }

    /** 点击下载任务：已完成则用可处理该文件的应用打开；APK 安装包走系统安装流程；未完成则提示。 */
    private fun openTask(v: DownloadView) {
        // done is true only for a successful status or for a record DownloadManager no longer has.
        if (!v.done) {
            Toast.makeText(this, "文件仍在下载中", Toast.LENGTH_SHORT).show()
            return
        }
        val t = v.task
        // APK 安装包：请求安装并自动安装
        if (t.apk || ApkInstaller.isApk(null, t.title, t.url, t.fileName)) {
            if (ApkInstaller.canRequestInstall(this)) {
                ApkInstaller.install(this, t.id, t.url, force = t.apk, fallbackName = t.fileName)
            } else {
                // 先记下任务，再跳到设置授权，返回后自动安装。
                pendingInstall = t
                Toast.makeText(this, "请先开启「允许安装未知来源应用」，返回后自动安装",
                    Toast.LENGTH_LONG).show()
                ApkInstaller.requestUnknownSources(this)
            }
            return
        }
        val uriStr = v.fileUri
        // A done row built from a vanished system record carries a null URI and stops here.
        if (uriStr == null) {
            Toast.makeText(this, "文件记录已失效", Toast.LENGTH_SHORT).show()
            return
        }
        val uri = Uri.parse(uriStr)
        val result = runCatching {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // The wildcard MIME type lets the system offer any app that handles the URI; if
                // startActivity throws, the failure is caught and reported below.
                setDataAndType(uri, "*/*")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(intent)
        }
        if (result.isFailure) {
            Toast.makeText(this, "暂无应用可打开该文件", Toast.LENGTH_SHORT).show()
        }
    }

    private fun refresh() {
        val tasks = DownloadStore.all()
        val views = tasks.mapNotNull { buildView(it) }
        adapter.submit(views)
        emptyView.visibility = if (views.isEmpty()) View.VISIBLE else View.GONE
        // Each run posts the next one, so polling continues until onDestroy removes the queued
        // callbacks.
        handler.postDelayed(refreshRunnable, POLL_INTERVAL)
    }

    override fun onDestroy() {
        // Drops any queued refresh so none runs after the activity is destroyed.
        handler.removeCallbacks(refreshRunnable)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // 从授权未知来源页面返回后，继续被挂起的安装任务（自动安装）。
        pendingInstall?.let { t ->
            if (ApkInstaller.canRequestInstall(this)) {
                ApkInstaller.install(this, t.id, t.url, force = t.apk, fallbackName = t.fileName)
            }
            // Cleared whether or not permission was granted, so if it was declined the user must
            // tap the task again.
            pendingInstall = null
        }
    }

    companion object {
        /** 轮询下载进度的间隔。 */
        private const val POLL_INTERVAL = 1500L
    }
}
