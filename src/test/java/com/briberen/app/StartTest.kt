/*
 * Drives MainActivity against the test server through start-up, tab switching with the bottom
 * navigation, the emulator check that halts start-up, home and discover content built from the
 * server's data, and a forced update dialog driven by changed settings. Fragments are looked up by
 * the tags home, app and mine. A tab that is switched away from is still found by its tag, so its
 * isHidden flag, not a null lookup, shows that it is off screen.
 */
package com.briberen.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briberen.app.ui.AppFragment
import com.briberen.app.ui.BrowserActivity
import com.briberen.stub.StubServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.nio.file.Files
import java.nio.file.Paths
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestBase() {

    @Test
    fun startsOnHomeAndSwitchesTabs() {
        val activity = startMain().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("home")!!.isVisible)
        nav.selectedItemId = R.id.nav_app
        assertTrue(activity.supportFragmentManager.findFragmentByTag("app") is AppFragment)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("home")!!.isHidden)
        nav.selectedItemId = R.id.nav_home
        assertTrue(activity.supportFragmentManager.findFragmentByTag("app")!!.isHidden)
        // Tapping the avatar on home must move the bottom navigation itself to the mine tab, not
        // just show the mine fragment.
        click(activity.window.decorView, R.id.home_avatar)
        assertEquals(R.id.nav_mine, nav.selectedItemId)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("mine")!!.isVisible)
    }

    @Test
    fun emulatorEnvironmentStopsTheStart() {
        // This emulator-style build fingerprint must make the app show a blocking dialog instead
        // of starting its tabs.
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:15/AP/1:user/release-keys")
        val activity = startMain().get()
        val message = latestDialog().findViewById<android.widget.TextView>(android.R.id.message)
        assertEquals("检测到模拟器/虚拟机环境，无法使用本应用", message.text.toString())
        // The home fragment has not been added, which shows that start-up stopped at the dialog.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("home"))
    }

    @Test
    fun homeShowsAnnouncementCardsAndAdFromServer() {
        val activity = startMain().get()
        val root = activity.window.decorView
        // The bar becomes visible only once the bootstrap data has arrived, so the test waits for
        // it before reading the text.
        waitFor { root.findViewById<View>(R.id.ann_bar).visibility == View.VISIBLE }
        assertEquals("新版资源已上线，欢迎体验", text(root, R.id.ann_bar_text))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ad_image).visibility)
        val cards = laidOutList(root, R.id.card_rv)
        assertEquals(1, cards.adapter!!.itemCount)
        // Clicking the only card must open BrowserActivity with the card's page as a full URL,
        // because the server rewrites every data value that starts with a slash onto its own base.
        cards.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, started.component!!.className)
        assertEquals(server.base + "/page/c1", started.getStringExtra("url"))
    }

    @Test
    fun discoverListsHotItemsInOrder() {
        val root = openTab(R.id.nav_discover).window.decorView
        // Exactly two hot items are expected, and the first child must be the first item in order.
        waitFor { root.findViewById<RecyclerView>(R.id.hot_rv).adapter?.itemCount == 2 }
        val hot = laidOutList(root, R.id.hot_rv)
        assertEquals("扫码工具", text(hot.getChildAt(0), R.id.site_name))
        assertEquals("二维码扫描与生成", text(hot.getChildAt(0), R.id.site_desc))
    }

    @Test
    fun newerServerVersionShowsForcedUpdateDialog() {
        // The path is resolved against the working directory, so this test has to run from the
        // project root.
        val data = JSONObject(String(Files.readAllBytes(Paths.get("stubs/server/stub-data.json"))))
        data.getJSONObject("settings").put("updateEnabled", true).put("forceUpdate", true)
        // The changed copy is written to a temporary file because StubServer loads its data from a
        // Path.
        val file = Files.createTempFile("stub-data", ".json").also { Files.write(it, data.toString().toByteArray()) }
        // The running server is replaced and the briberen.api property is pointed at the new one
        // before the activity starts, so the app talks to the server that holds the changed
        // settings.
        server.close()
        server = StubServer(file)
        System.setProperty("briberen.api", server.apiUrl())
        startMain()
        waitFor { latestDialog().findViewById<View>(R.id.update_ok) != null }
        val sheet = latestDialog().findViewById<View>(R.id.update_ok).rootView
        assertEquals("修复若干问题", text(sheet, R.id.update_content))
        // With forceUpdate on, the later button is GONE, so the dialog offers no way to put the
        // update off.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.update_later).visibility)
    }
}
