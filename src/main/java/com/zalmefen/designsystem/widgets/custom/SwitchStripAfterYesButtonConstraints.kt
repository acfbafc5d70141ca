/*
 * Constraint block that puts an element's start at the yes button's end, with a negative margin of
 * strokeWidth dp; a strokeWidth of 1f pulls it back by 1 dp.
 */
package com.zalmefen.designsystem.widgets.custom

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SwitchStripAfterYesButtonConstraints(
    private val yesButton: ConstrainedLayoutReference,
    private val strokeWidth: Float,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(yesButton.end, margin = (-strokeWidth).dp)
    }
}
