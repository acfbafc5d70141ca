/*
 * Checks the strip widgets both as composables and through their XML bridge views, building each
 * bridge from an attribute set as a layout would. Each test reads labels and toggle states through
 * Screen and compares the callbacks' records with what was clicked or typed.
 */
package com.zalmefen.designsystem

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.state.ToggleableState.Off
import androidx.compose.ui.state.ToggleableState.On
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.custom.CounterStrip
import com.zalmefen.designsystem.widgets.custom.NumericStrip
import com.zalmefen.designsystem.widgets.custom.SwitchStrip
import com.zalmefen.designsystem.xmlBridge.BaseXmlBridge
import com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge
import com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StripsTest {

    @Test
    fun counterStripShowsItsCountAgainstTheBoundItsLayoutGives() {
        val s = Screen()
        // With counter 2 and max 4 the label reads "Axes (2/4)". Once maxValue is cleared the
        // bound is dropped, so counter 3 reads "Axes (3)".
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.stripText, "Axes")
            .addAttribute(R.attr.counter, "2").addAttribute(R.attr.maxValue, "4").build()
        val strip = CounterSwitchXmlBridge(s.activity, attrs)
        var clicks = 0
        strip.onClickListener = object : CounterSwitchXmlBridge.OnClickListener { override fun onClick() { clicks++ } }
        s.show(strip)
        s.click("Axes (2/4)")
        assertEquals(1, clicks)
        strip.maxValue = null
        strip.counter = 3
        s.idle()
        assertTrue("Axes (3)" in s.texts())
        // Hiding the view through the bridge's static setter removes every Axes label from the
        // semantics tree.
        BaseXmlBridge.setVisible(strip, false)
        s.idle()
        assertFalse(s.texts().any { it.startsWith("Axes") })
    }

    @Test
    fun numericStripRefusesInputLongerThanItsMaximum() {
        val got = mutableListOf<String>()
        val s = Screen { NumericStrip(stripText = "Speed", textFieldContentDescription = "rpm", maxLength = 3, onValueChange = { got += it }) }
        // With maxLength 3, "12" and "123" are accepted and reported. "1234" is refused whole, so
        // the field keeps "12" and nothing is reported for it.
        assertEquals("12", s.type("rpm", "12"))
        assertEquals("12", s.type("rpm", "1234"))
        assertEquals("123", s.type("rpm", "123"))
        assertEquals(listOf("12", "123"), got)
    }

    @Test
    fun switchStripSelectsOneSideAndReportsIt() {
        val on = mutableStateOf<Boolean?>(null)
        val got = mutableListOf<Boolean>()
        val s = Screen { Column { SwitchStrip(stripText = "Guard", positiveText = "On", negativeText = "Off", switchOn = on.value, onSelectionChanged = { got += it; on.value = it }) } }
        // With switchOn null neither side is selected, so both read Off.
        assertEquals(listOf(Off, Off), listOf(s.toggle("On"), s.toggle("Off")))
        // Clicking Off reports false; the callback writes it into on, and the strip recomposes
        // with that side selected.
        s.click("Off")
        assertEquals(listOf(Off, On), listOf(s.toggle("On"), s.toggle("Off")))
        s.click("On")
        assertEquals(listOf(On, Off), listOf(s.toggle("On"), s.toggle("Off")))
        assertEquals(listOf(false, true), got)
    }

    @Test
    fun switchStripBridgeTakesItsLabelsFromTheLayoutAndItsSelectionFromBinding() {
        val s = Screen()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.stripText, "Guard")
            .addAttribute(R.attr.stripPositiveText, "Fitted").build()
        val strip = SwitchStripXmlBridge(s.activity, attrs)
        val got = mutableListOf<Boolean>()
        strip.onSelectionChanged = object : SwitchStripXmlBridge.OnSelectionChanged { override fun onChange(switchOn: Boolean) { got += switchOn } }
        s.show(strip)
        val no = s.activity.getString(R.string.no)
        assertTrue(s.texts().containsAll(listOf("Guard", "Fitted", no)))
        // The selection comes only from the static binding setter: false selects the negative
        // side, as the toggle check shows.
        SwitchStripXmlBridge.setSwitchOn(strip, false)
        s.idle()
        assertEquals(listOf(Off, On), listOf(s.toggle("Fitted"), s.toggle(no)))
        s.click("Fitted")
        assertEquals(listOf(true), got)
    }
}
