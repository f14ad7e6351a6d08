package com.briberen.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: starts the stand-in server, then the app from MainActivity under
 * Robolectric, and prints what the first screen shows once the server's data has arrived.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : AppTestBase() {
    @Test
    fun start() {
        val activity = startMain().get()
        waitFor { activity.findViewById<RecyclerView>(R.id.card_rv)?.adapter?.itemCount ?: 0 > 0 }
        activity.findViewById<View>(R.id.nav_container).let { it.measure(0, 0); it.layout(0, 0, 1080, 2000) }
        println("== ${activity.title} (server ${server.base})")
        print(activity.window.decorView, "")
    }

    private fun print(v: View, indent: String) {
        if (v.visibility != View.VISIBLE) return
        when (v) {
            is TextView -> if (v.text.isNotEmpty()) println("$indent${v.javaClass.simpleName}: ${v.text}")
            is RecyclerView -> println("$indent${v.resources.getResourceEntryName(v.id)}: ${v.adapter?.itemCount ?: 0} items")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) print(v.getChildAt(i), "$indent  ")
    }
}
