/*
 * Checks small rules of the app's helpers and screens under Robolectric: how ApkInstaller and
 * DownloadHelper classify a download from its MIME type, Content-Disposition, file name or URL,
 * how DownloadStore orders and de-duplicates entries, how Repository.parseData orders lists and
 * fills in missing settings, and how the mine tab shows a member whose expiry lies far ahead.
 */
package com.briberen.app

import android.view.View
import com.briberen.app.data.DownloadStore
import com.briberen.app.data.Repository
import com.briberen.app.util.ApkInstaller
import com.briberen.app.util.DownloadHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulesTest : AppTestBase() {
    @Test
    fun apkAndDownloadableDetection() {
        assertTrue(ApkInstaller.isApk("application/vnd.android.package-archive", null, null))
        // The extension must match whatever its case, and the query string after the question mark
        // must be ignored.
        assertTrue(ApkInstaller.isApk(null, null, "https://x/Game.APK?v=2"))
        assertTrue(ApkInstaller.isApk(null, null, null, "game.apk"))
        // Neither .apkx nor a .zip URL may count, so the extension must match as a whole, not as a
        // prefix.
        assertFalse(ApkInstaller.isApk(null, "game.apkx", "https://x/file.zip"))
        // An attachment Content-Disposition makes even an HTML page downloadable, while a plain
        // text/html page with no disposition is not.
        assertTrue(DownloadHelper.isDownloadable("https://x/page", "text/html", "attachment; filename=a"))
        assertTrue(DownloadHelper.isDownloadable("https://x/a.zip?v=1", null, null))
        assertFalse(DownloadHelper.isDownloadable("https://x/page", "text/html", null))
    }

    @Test
    fun downloadStoreKeepsNewestFirstAndOneEntryPerUrl() {
        DownloadStore.clear()
        DownloadStore.add(1, "a", "https://x/a")
        DownloadStore.add(2, "b", "https://x/b")
        // Id 3 reuses the URL of id 1, so it must replace that entry rather than add a third, and
        // its blank title must fall back to the default title checked below.
        DownloadStore.add(3, " ", "https://x/a")
        // The expected 3 then 2 shows newest first, with id 1 gone because its URL was taken over.
        assertEquals(listOf(3L, 2L), DownloadStore.all().map { it.id })
        assertEquals("下载文件", DownloadStore.all().first().title)
        // Removing an id that is not stored must change nothing and must not throw.
        DownloadStore.remove(99)
        assertEquals(2, DownloadStore.all().size)
    }

    @Test
    fun parseDataSortsByOrderAndDefaultsSettings() {
        // Tabs arrive out of order and the settings object is left out on purpose.
        val d = Repository.parseData(JSONObject("""{"tabs":[{"id":"b","order":2},{"id":"a","order":1}],
            "announcements":[{"id":"2"},{"id":"1"}]}"""))
        assertEquals(listOf("a", "b"), d.tabs.map { it.id })
        // Announcements keep their input order, so only tabs are sorted by their order field.
        assertEquals(listOf("2", "1"), d.announcements.map { it.id })
        // With no settings object, registration must default to enabled and updates to disabled.
        assertTrue(d.settings.registerEnabled)
        assertFalse(d.settings.updateEnabled)
    }

    @Test
    fun permanentVipHidesTheVipRow() {
        addUser("kate", "secret1", vip = true)
        // The far-future expiry set straight on the server's user is what Repository must read as
        // a permanent membership.
        server.users["kate"]!!.vipExpire = "2199-12-31 00:00:00"
        login("kate", "secret1")
        assertTrue(Repository.isPermanentVip())
        val root = openTab(R.id.nav_mine).window.decorView
        assertEquals("永久会员", text(root, R.id.mine_badge))
        // For a permanent member the VIP row in the menu is hidden rather than offered.
        assertEquals(View.GONE, root.findViewById<View>(R.id.menu_vip).visibility)
    }
}
