/*
 * Checks that a MaterialRadioButton added to the main activity's container tints its button with
 * the brand colour when checked and with another colour when unchecked. It then checks that
 * turning theme colours off removes the tint list altogether.
 */
package com.briberen.app

import android.R.attr.state_checked
import android.R.attr.state_enabled
import android.widget.FrameLayout
import app.material.MaterialRadioButton
import androidx.core.widget.CompoundButtonCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RadioButtonTest : AppTestBase() {
    @Test
    fun themeTintFollowsAppColoursOnceAttached() {
        val activity = startMain().get()
        val button = MaterialRadioButton(activity, null)
        activity.findViewById<FrameLayout>(R.id.nav_container).addView(button)
        val tint = CompoundButtonCompat.getButtonTintList(button)!!
        val brand = activity.getColor(R.color.brand)
        assertEquals(brand, tint.getColorForState(intArrayOf(state_enabled, state_checked), 0))
        // A negated attribute such as -state_checked in a state set matches the unchecked state.
        assertNotEquals(brand, tint.getColorForState(intArrayOf(state_enabled, -state_checked), 0))
        button.setUseMaterialThemeColors(false)
        // With theme colours off, the button carries no tint list at all.
        assertEquals(null, CompoundButtonCompat.getButtonTintList(button))
    }
}
