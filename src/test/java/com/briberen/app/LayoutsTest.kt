/*
 * Inflates every layout in R.layout through its generated view binding, under the app theme. A
 * required view that is missing or of the wrong type makes that binding's inflate throw, which
 * fails the test.
 */
package com.briberen.app

import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    /** Each layout inflates with the app theme and holds every view, of its type, that its binding binds. */
    @Test
    fun everyLayoutMatchesItsBinding() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_BribeRen)
        val inflater = LayoutInflater.from(activity)
        // The field names of R.layout are the layout names. The expected count of 22 makes the
        // test fail whenever a layout is added or removed until the number is changed.
        val layouts = R.layout::class.java.fields.map { it.name }
        assertEquals(22, layouts.size)
        layouts.forEach { name ->
            val cls = Class.forName("com.briberen.app.databinding." +
                name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding")
            cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
        }
    }
}
