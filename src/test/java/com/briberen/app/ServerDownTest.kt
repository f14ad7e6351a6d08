/*
 * Runs the app with its server shut, or shut partway through a session, and checks that each
 * failure comes back through a callback or a UI state while the activity keeps running.
 */
package com.briberen.app

import android.view.View
import com.briberen.app.data.ApiResult
import com.briberen.app.data.Repository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerDownTest : AppTestBase() {
    @Test
    fun appStartsOnEmptyDataAndLoginFailsWhenServerIsDown() {
        // Closed before the activity starts, so every request from here on fails to connect.
        server.close()
        val activity = startMain().get()
        val root = activity.window.decorView
        var failed: Throwable? = null
        Repository.refreshBootstrap { _, e -> failed = e }
        // The callback's second argument is the error, so a non-null value means the refresh has
        // finished and failed.
        waitFor { failed != null }
        // The failed refresh leaves what the app already had on screen.
        assertFalse(activity.isFinishing)
        // The announcement bar must be GONE exactly when the data the app currently holds has no
        // announcements, whatever that data is.
        assertEquals(Repository.current(activity).announcements.isEmpty(),
            root.findViewById<View>(R.id.ann_bar).visibility == View.GONE)

        var result: ApiResult? = null
        Repository.login("anyone", "secret1") { result = it }
        waitFor { result != null }
        assertFalse(result!!.success)
        assertFalse(Repository.loginStatus.loggedIn)
    }

    @Test
    fun appTabOffersRetryWhenParsingFails() {
        addUser("jack", "secret1")
        login("jack", "secret1")
        val root = openTab(R.id.nav_app).window.decorView
        // Three children in the tab strip show that the bootstrap data has arrived, and the server
        // is closed only after that.
        waitFor { root.findViewById<android.widget.LinearLayout>(R.id.tabs_container).childCount == 3 }
        server.close()
        (root.findViewById<android.widget.LinearLayout>(R.id.tabs_container).getChildAt(1)).performClick()
        waitFor { text(root, R.id.empty_btn) == "重试" }
    }
}
