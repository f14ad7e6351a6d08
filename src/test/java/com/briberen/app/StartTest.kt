package com.briberen.app

import android.view.View
import com.briberen.app.ui.AppFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestBase() {
    @Test
    fun startsOnHomeAndSwitchesTabs() {
        val activity = startMain().get()
        val nav = activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav)
        waitFor { activity.findViewById<View>(R.id.ann_bar)?.visibility == View.VISIBLE }
        assertEquals("新版资源已上线，欢迎体验", text(activity.window.decorView, R.id.ann_bar_text))
        nav.selectedItemId = R.id.nav_app
        val app = activity.supportFragmentManager.findFragmentByTag("app") as AppFragment
        assertTrue(app.isVisible)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("home")!!.isHidden)
    }
}
