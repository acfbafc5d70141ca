/*
 * Checks two design-system dialogs through the Screen harness. CustomDialog is shown three times,
 * with two, three and one buttons, all using the Calls listener. Each tap must close the dialog
 * and call the method for that button's position, so Calls.seen ends as second, third, first.
 * InfoDialog is composed behind a state flag that its dismiss callback clears.
 */
package com.zalmefen.designsystem

import androidx.compose.runtime.mutableStateOf
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.dialogs.CustomDialog
import com.zalmefen.designsystem.widgets.dialogs.CustomDialogListener
import com.zalmefen.designsystem.widgets.dialogs.InfoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    object Calls : CustomDialogListener {
        val seen = mutableListOf<String>()
        override fun onFirstButtonClick() { seen += "first" }
        override fun onSecondButtonClick() { seen += "second" }
        override fun onThirdButtonClick() { seen += "third" }
    }

    @Test
    fun customDialogButtonsCallTheirOwnListenerMethodAndClose() {
        val s = Screen()
        // getOrNull leaves missing titles null: for listOf("OK") the second and third titles are
        // null, and only OK is expected.
        for ((buttons, tap) in listOf(listOf("STAY", "LEAVE") to "LEAVE", listOf("SAVE", "STAY", "EXIT") to "EXIT", listOf("OK") to "OK")) {
            CustomDialog.showDialog(s.activity, title = "Exit?", titleColor = R.color.zalmefen_red3, description = "Data is lost",
                firstButtonTitle = buttons[0], secondButtonTitle = buttons.getOrNull(1), thirdButtonTitle = buttons.getOrNull(2), listener = Calls)
            s.idle()
            assertTrue(s.texts().containsAll(buttons + "Exit?"))
            s.click(tap)
            assertFalse("Exit?" in s.texts())
        }
        assertEquals(listOf("second", "third", "first"), Calls.seen)
    }

    @Test
    fun infoDialogConfirmDismissesIt() {
        val open = mutableStateOf(true)
        var dismissed = 0
        // Clearing open in the callback is what removes the dialog. The counter proves that the
        // confirm button goes through onDismissRequest exactly once.
        val s = Screen { if (open.value) InfoDialog(title = "Note", text = "Saved", confirmButton = "OK", onDismissRequest = { dismissed++; open.value = false }) }
        assertTrue(s.texts().containsAll(listOf("Note", "Saved", "OK")))
        s.click("OK")
        assertEquals(1, dismissed)
        assertFalse("Saved" in s.texts())
    }
}
