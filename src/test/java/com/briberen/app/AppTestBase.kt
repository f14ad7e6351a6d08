package com.briberen.app

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.briberen.app.data.Repository
import com.briberen.stub.StubServer
import java.nio.file.Paths
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController

/** Starts the stand-in server for each test, points the app at it and starts from logged out. */
abstract class AppTestBase {
    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer(Paths.get("stubs/server/stub-data.json"))
        System.setProperty("briberen.api", server.apiUrl())
        System.setProperty("briberen.shop", server.base)
        Repository.init(RuntimeEnvironment.getApplication())
        // Repository keeps its preferences for the whole run: start each test without list cache or register date.
        for (name in listOf("cachePrefs\$delegate", "regPrefs\$delegate")) {
            val prefs = Repository::class.java.getDeclaredField(name).apply { isAccessible = true }.get(Repository)
            ((prefs as Lazy<*>).value as SharedPreferences).edit().clear().commit()
        }
        var done = false
        Repository.logout { done = true }
        waitFor { done }
    }

    @After
    fun stopServer() {
        server.close()
    }

    /** Runs the main looper until [cond] holds, letting the app's worker threads answer. */
    fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    fun startMain(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup()

    /** Starts the app and opens the bottom-nav tab [itemId]; returns the activity. */
    fun openTab(itemId: Int, main: ActivityController<MainActivity> = startMain()): MainActivity = main.get().also {
        it.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = itemId
        waitFor { true }
    }

    /** The content of the bottom sheet or dialog shown last. */
    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    fun click(root: View, id: Int) = check(root.findViewById<View>(id).performClick())

    fun type(root: View, id: Int, value: String) = root.findViewById<EditText>(id).setText(value)

    /** The RecyclerView [id] under [root], laid out so that its rows exist. */
    fun laidOutList(root: View, id: Int): RecyclerView =
        root.findViewById<RecyclerView>(id).also { it.measure(0, 0); it.layout(0, 0, 1080, 4000) }

    fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

    fun addUser(name: String, password: String, vip: Boolean = false) {
        server.users[name] = StubServer.User(password).also { it.vip = vip; if (vip) it.vipExpire = "2027-12-31" }
    }

    /** A new logged-in user on the Mine tab. */
    fun openMineAs(name: String): MainActivity {
        addUser(name, "secret1")
        login(name, "secret1")
        return openTab(R.id.nav_mine)
    }

    fun login(name: String, password: String) {
        var ok = false
        Repository.login(name, password) { ok = it.success }
        waitFor { ok }
    }
}
