/*
 * Drives login, logout, registration and password change through the Mine tab's sheets. It checks
 * what the screens show and also what Repository and StubServer's user table hold afterwards. Each
 * test starts logged out against a fresh server, as AppTestBase arranges, and users are put
 * straight into server.users. Tips that come from local checks are asserted at once, while tips
 * that need a server reply are awaited with waitFor.
 */
package com.briberen.app

import android.view.View
import com.briberen.app.data.Repository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTestBase() {

    /**
     * Tapping the info card opens the auth sheet. The rootView of its button is the sheet's root,
     * which the helpers search by id.
     */
    private fun openAuthFromMine(): Pair<MainActivity, View> {
        val activity = openTab(R.id.nav_mine)
        click(activity.window.decorView, R.id.info_card)
        return activity to latestDialog().findViewById<View>(R.id.auth_btn).rootView
    }

    /**
     * The password is always "secret1", so confirm alone decides whether the two entries match.
     */
    private fun register(sheet: View, name: String, confirm: String) {
        click(sheet, R.id.tab_register)
        type(sheet, R.id.auth_username, name)
        type(sheet, R.id.auth_password, "secret1")
        type(sheet, R.id.auth_confirm, confirm)
        click(sheet, R.id.auth_btn)
    }

    @Test
    fun loginFromMineShowsUserThenLogoutClearsIt() {
        addUser("alice", "secret1")
        val (activity, sheet) = openAuthFromMine()
        // The spaces around the name are accepted: the title below shows "alice" without them.
        type(sheet, R.id.auth_username, " alice ")
        type(sheet, R.id.auth_password, "secret1")
        click(sheet, R.id.auth_btn)
        val root = activity.window.decorView
        waitFor { text(root, R.id.mine_title) == "alice" }
        assertEquals("普通用户", text(root, R.id.mine_badge))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.menu_pwd).visibility)

        click(root, R.id.logout_btn)
        waitFor { text(root, R.id.mine_title) == "点击登录" }
        assertFalse(Repository.loginStatus.loggedIn)
        assertEquals(View.GONE, root.findViewById<View>(R.id.logout_btn).visibility)
    }

    @Test
    fun wrongPasswordAndEmptyFieldsShowTips() {
        addUser("bob", "secret1")
        val (_, sheet) = openAuthFromMine()
        // With nothing typed, the tip is there without waiting, so it comes from a check made
        // before any request.
        click(sheet, R.id.auth_btn)
        assertEquals("请输入用户名和密码", text(sheet, R.id.auth_tip))
        type(sheet, R.id.auth_username, "bob")
        type(sheet, R.id.auth_password, "wrong!!")
        click(sheet, R.id.auth_btn)
        waitFor { text(sheet, R.id.auth_tip) == "用户名或密码错误" }
        assertFalse(Repository.loginStatus.loggedIn)
    }

    @Test
    fun registerOncePerDayAndChecksConfirmation() {
        val (activity, sheet) = openAuthFromMine()
        // A confirm of "secret2" against "secret1" is rejected the same way, with no wait.
        register(sheet, "carol", "secret2")
        assertEquals("两次输入的密码不一致", text(sheet, R.id.auth_tip))
        type(sheet, R.id.auth_confirm, "secret1")
        click(sheet, R.id.auth_btn)
        waitFor { text(activity.window.decorView, R.id.mine_title) == "carol" }
        assertTrue(server.users.containsKey("carol"))

        var out = false
        // This logs out through Repository rather than the screen, so only the session ends and
        // the day's registration record stays for the second attempt.
        Repository.logout { out = true }
        waitFor { out }
        val (_, again) = openAuthFromMine()
        register(again, "dave", "secret1")
        // The second registration on the same day is refused and "dave" is never created on the
        // server.
        assertEquals("今天已注册过账号，每天限注册一个，请明天再试", text(again, R.id.auth_tip))
        assertFalse(server.users.containsKey("dave"))
    }

    @Test
    fun changePasswordChecksInputThenTakesEffect() {
        val activity = openMineAs("erin")
        click(activity.window.decorView, R.id.menu_pwd)
        val sheet = latestDialog().findViewById<View>(R.id.pwd_submit).rootView
        // The new password equals the old one here, and this is caught locally without a request.
        type(sheet, R.id.old_password, "secret1")
        type(sheet, R.id.new_password, "secret1")
        type(sheet, R.id.confirm_password, "secret1")
        click(sheet, R.id.pwd_submit)
        assertEquals("新密码不能与原密码相同", text(sheet, R.id.pwd_tip))
        // A wrong old password passes the local checks and is refused by the server, hence the
        // wait.
        type(sheet, R.id.old_password, "nope123")
        type(sheet, R.id.new_password, "newpass9")
        type(sheet, R.id.confirm_password, "newpass9")
        click(sheet, R.id.pwd_submit)
        waitFor { text(sheet, R.id.pwd_tip) == "原密码错误" }
        // Only the old password is retyped; the new and confirm fields still hold "newpass9" from
        // the previous attempt.
        type(sheet, R.id.old_password, "secret1")
        click(sheet, R.id.pwd_submit)
        waitFor { ShadowToast.getTextOfLatestToast() == "密码修改成功" }
        // Success is confirmed on the server's stored password, not only on the toast.
        assertEquals("newpass9", server.users["erin"]!!.password)
    }
}
