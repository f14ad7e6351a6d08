/*
 * Exercises the App tab: its three category tabs, search filtering, the login and membership gates
 * on file lists, the local file-list cache, and how a row's icon slot is rebound. Row names are
 * read from the RecyclerView after laying it out at 1080×4000, so only rows created by that layout
 * count. The tab strip fills in asynchronously, so a tab is picked by its label only after all
 * three views exist. One test tears the screen down while a login is still being answered.
 */
package com.briberen.app

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.briberen.app.data.ParseResult
import com.briberen.app.data.Repository
import com.briberen.app.util.bindIcon
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTabTest : AppTestBase() {

    /**
     * This waits until the strip holds three tabs, then clicks the one whose text equals name.
     * first throws if none matches.
     */
    private fun selectTab(root: View, name: String) {
        val tabs = root.findViewById<LinearLayout>(R.id.tabs_container)
        waitFor { tabs.childCount == 3 }
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == name }.performClick()
    }

    /**
     * Returns the names of the rows the RecyclerView has created, in display order.
     */
    private fun names(root: View): List<String> {
        val rv = laidOutList(root, R.id.site_rv)
        return (0 until rv.childCount).map { text(rv.getChildAt(it), R.id.site_name) }
    }

    @Test
    fun siteTabListsInOrderAndSearchFilters() {
        val root = openTab(R.id.nav_app).window.decorView
        selectTab(root, "工具")
        assertEquals(listOf("图片压缩", "网页翻译"), names(root))
        // Searching narrows the list to the matching site. A term that matches nothing shows the
        // empty view and its text instead.
        type(root, R.id.search_input, "翻译")
        assertEquals(listOf("网页翻译"), names(root))
        type(root, R.id.search_input, "没有的")
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.empty_view).visibility)
        assertEquals("暂无相关内容", text(root, R.id.empty_text))
    }

    @Test
    fun appTabAsksLoginThenListsFilesAndCachesThem() {
        addUser("frank", "secret1")
        val root = openTab(R.id.nav_app).window.decorView
        selectTab(root, "软件")
        // While logged out, the 软件 tab shows a login prompt and a button in place of the list.
        waitFor { text(root, R.id.empty_text) == "该资源需要登录后查看" }
        assertEquals("去登录", text(root, R.id.empty_btn))

        // The login goes through Repository, and the tab is selected again so that it loads with
        // the new session.
        login("frank", "secret1")
        selectTab(root, "软件")
        waitFor { root.findViewById<View>(R.id.site_rv).visibility == View.VISIBLE }
        assertEquals(listOf("记事本.apk", "计算器.apk"), names(root))
        // The two files are now in the local cache under "t2". A second parseTab for that tab
        // comes back as Files with cached set.
        assertEquals(2, Repository.readLocalCache("t2")?.size)

        var again: ParseResult? = null
        Repository.parseTab("t2") { again = it }
        waitFor { again != null }
        assertTrue((again as ParseResult.Files).cached)
    }

    @Test
    fun vipTabAsksMembershipUntilTheUserIsVip() {
        addUser("gina", "secret1")
        login("gina", "secret1")
        val root = openTab(R.id.nav_app).window.decorView
        selectTab(root, "会员软件")
        waitFor { text(root, R.id.empty_text) == "该资源为会员专享，请开通会员后查看" }
        assertEquals("开通会员", text(root, R.id.empty_btn))

        // Making the user VIP on the server is enough: selecting the tab again lists the member
        // file without a new login.
        server.users["gina"]!!.vip = true
        selectTab(root, "会员软件")
        waitFor { root.findViewById<View>(R.id.site_rv).visibility == View.VISIBLE }
        assertEquals(listOf("专业相机.apk"), names(root))
    }

    @Test
    fun tappingASiteOffersTheDownloadChoice() {
        val root = openTab(R.id.nav_app).window.decorView
        selectTab(root, "工具")
        // Tapping the first 工具 row opens the dialog that offers a local download.
        laidOutList(root, R.id.site_rv).getChildAt(0).performClick()
        assertNotNull(latestDialog().findViewById<View>(R.id.download_local))
    }

    @Test
    fun leavingAfterLoginBeforeTheStatusReturns() {
        addUser("hank", "secret1")
        val main = startMain()
        val root = openTab(R.id.nav_app, main).window.decorView
        selectTab(root, "软件")
        waitFor { text(root, R.id.empty_text) == "该资源需要登录后查看" }
        click(root, R.id.empty_btn)
        val sheet = latestDialog().window!!.decorView
        type(sheet, R.id.auth_username, "hank")
        type(sheet, R.id.auth_password, "secret1")
        click(sheet, R.id.auth_btn)
        // The one-second deadline gives the pending callbacks time to run against the destroyed
        // activity. The test has no assertion and fails only if one of them throws.
        val end = System.currentTimeMillis() + 1000
        // The login has answered; its callback and the status fetch come after the screen is gone.
        while (!Repository.loginStatus.loggedIn) Thread.sleep(10)
        // No waitFor has run since the login, so anything posted to the main looper is still
        // pending when the activity goes.
        main.pause().stop().destroy()
        waitFor { System.currentTimeMillis() > end }
    }

    @Test
    fun reboundIconSlotDropsThePendingImage() {
        val ctx = RuntimeEnvironment.getApplication()
        val img = ImageView(ctx).apply { layoutParams = ViewGroup.LayoutParams(48, 48) }
        val probe = ImageView(ctx).apply { layoutParams = ViewGroup.LayoutParams(48, 48) }
        val letter = TextView(ctx)
        val url = server.base + "/img/s1.png"
        // The slot is bound to a URL and then rebound to no icon before the image can arrive. The
        // later result of the first load must not bring the image back.
        bindIcon(img, letter, url, "图片压缩")
        bindIcon(img, letter, null, "网页翻译")
        // The same load again: once it shows, the first one would have too.
        Glide.with(ctx).load(url).centerCrop().into(probe)
        waitFor { probe.drawable != null }
        // The slot keeps its second binding: the image is hidden and the letter shows the first
        // character of "网页翻译".
        assertEquals(View.GONE, img.visibility)
        assertEquals(View.VISIBLE, letter.visibility)
        assertEquals("网", letter.text)
    }
}
