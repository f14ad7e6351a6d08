/*
 * Covers downloads from start to finish. A WebView download in BrowserActivity becomes a
 * DownloadStore task, which the App tab counts and DownloadListActivity lists and clears. A
 * finished APK row yields its icon and an install intent with the APK media type.
 * Repository.resolveLink turns a share URL into a direct link, or gives an error text for a URL it
 * cannot resolve. The system DownloadManager is replaced by one that returns a single fixed row,
 * so the file-name and media-type columns exist.
 */
package com.briberen.app

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.drawable.Drawable
import android.view.View
import android.webkit.WebView
import com.briberen.app.data.DownloadStore
import com.briberen.app.data.Repository
import com.briberen.app.data.ResolvedLink
import com.briberen.app.ui.BrowserActivity
import com.briberen.app.ui.DownloadListActivity
import com.briberen.app.util.ApkIconLoader
import com.briberen.app.util.ApkInstaller
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DownloadTest : AppTestBase() {
    @Test
    fun browserDownloadIsListedThenCleared() {
        // Starting from an empty DownloadStore makes the single task and the badge count below
        // exact.
        DownloadStore.clear()
        val page = server.base + "/page/soft"
        val browser = Robolectric.buildActivity(BrowserActivity::class.java,
            Intent().putExtra("url", page).putExtra("title", "记事本").putExtra("icon", "")).setup().get()
        val web = browser.findViewById<WebView>(R.id.browser_web)
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        // Calls the listener that the screen set on the WebView, as the WebView would when a page
        // starts a 20-byte download. The task takes the page title plus the file's extension,
        // "记事本.apk", and is marked as an APK.
        shadowOf(web).downloadListener.onDownloadStart(server.base + "/dl/notes.apk", "UA",
            "attachment; filename=\"notes.apk\"", "application/octet-stream", 20)
        val task = DownloadStore.all().single()
        assertEquals("记事本.apk", task.title)
        assertTrue(task.apk)

        val app = openTab(R.id.nav_app)
        // The App tab's badge counts the one task.
        assertEquals("1", text(app.window.decorView, R.id.download_badge))
        click(app.window.decorView, R.id.download_entry)
        // The list screen is built from the intent that the App tab started when its download
        // entry was tapped.
        val list = Robolectric.buildActivity(DownloadListActivity::class.java,
            shadowOf(app).nextStartedActivity).setup().get()
        val rv = laidOutList(list.window.decorView, R.id.downloads_rv)
        assertEquals("记事本.apk", text(rv.getChildAt(0), R.id.download_name))
        // Clearing empties both the screen, which shows its empty view, and DownloadStore itself.
        click(list.window.decorView, R.id.downloads_clear)
        assertEquals("已清空下载列表", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.downloads_empty).visibility)
        assertTrue(DownloadStore.all().isEmpty())

        // A title without an extension takes the one of the URL.
        shadowOf(web).downloadListener.onDownloadStart(server.base + "/dl/manual.pdf", "UA", null, "application/pdf", 20)
        assertEquals("记事本.pdf", DownloadStore.all().single().fileName)
    }

    /** DownloadManager with one finished row; Robolectric's own has no file-name or media-type column. */
    class OneRowDownloadManager(ctx: Context, private val row: Map<String, String>) : DownloadManager(ctx) {
        /**
         * Every query, whatever its filter, gets the same single row, with row's keys as the
         * column names.
         */
        override fun query(query: DownloadManager.Query): Cursor =
            MatrixCursor(row.keys.toTypedArray()).apply { addRow(row.values.toTypedArray()) }
    }

    @Test
    fun finishedApkGivesItsIconAndInstallsByItsMediaType() {
        val app = RuntimeEnvironment.getApplication()
        // The file only has to exist. setPackageArchiveInfo makes the package manager report a
        // package for that path whatever the file holds.
        val file = File(app.cacheDir, "notes").apply { writeText("apk") }
        shadowOf(app).setSystemService(Context.DOWNLOAD_SERVICE, OneRowDownloadManager(app, mapOf(
            DownloadManager.COLUMN_LOCAL_FILENAME to file.absolutePath,
            DownloadManager.COLUMN_MEDIA_TYPE to ApkInstaller.MIME_APK,
            DownloadManager.COLUMN_TITLE to "notes")))
        shadowOf(app.packageManager).setPackageArchiveInfo(file.absolutePath,
            PackageInfo().apply { applicationInfo = ApplicationInfo() })
        var icon: Drawable? = null
        var answered = false
        // Any id would do here, since the replaced manager answers every query with its one row.
        ApkIconLoader.load(app, 41) { icon = it; answered = true }
        waitFor { answered }
        assertNotNull(icon)

        // install returns true and starts an activity whose intent type is the media type read
        // from the row.
        assertTrue(ApkInstaller.install(app, 41, server.base + "/dl/get?id=41"))
        assertEquals(ApkInstaller.MIME_APK, shadowOf(app).nextStartedActivity.type)
    }

    @Test
    fun resolveLinkGivesDirectUrlOrServerError() {
        var link: ResolvedLink? = null
        var err: String? = null
        // A share URL on the server resolves to a ResolvedLink holding the direct /dl URL, the
        // share URL and the file name.
        Repository.resolveLink(server.base + "/share/notes.apk") { l, e -> link = l; err = e }
        waitFor { link != null || err != null }
        assertEquals(ResolvedLink(server.base + "/dl/notes.apk", server.base + "/share/notes.apk", "notes.apk"), link)
        // Only link is reset. The next wait looks for one specific error text, so a leftover value
        // in err could not satisfy it.
        link = null
        // A URL that cannot be resolved gives the error text and no link.
        Repository.resolveLink("ftp://elsewhere/") { l, e -> link = l; err = e }
        waitFor { err == "无法解析该链接" }
        assertEquals(null, link)
    }
}
