/*
 * Checks that DropDown hides its options until the hint is clicked. Picking one must report it to
 * onValueSelected, write it into the caller's state and close the menu, and the field must then
 * show whatever that state is set to from outside.
 */
package com.zalmefen.designsystem

import androidx.compose.runtime.mutableStateOf
import com.zalmefen.designsystem.widgets.dropdown.DropDown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DropDownTest {

    @Test
    fun pickingAnOptionShowsItWritesTheCallersStateAndClosesTheMenu() {
        val picked = mutableListOf<String>()
        val state = mutableStateOf("")
        val s = Screen { DropDown(hint = "Type", values = listOf("Motor", "Fan"), selectedItem = state, onValueSelected = { picked += it }) }
        assertFalse("Motor" in s.texts())
        s.click("Type")
        assertTrue(s.texts().containsAll(listOf("Motor", "Fan")))
        s.click("Fan")
        assertEquals(listOf("Fan"), picked)
        assertEquals("Fan", state.value)
        // Motor gone while Fan remains shows that the menu is closed and the choice sits in the
        // field.
        assertFalse("Motor" in s.texts())
        assertTrue("Fan" in s.texts())
        state.value = "Motor" // the caller's state drives what the field shows
        s.idle()
        assertTrue("Motor" in s.texts())
    }
}
