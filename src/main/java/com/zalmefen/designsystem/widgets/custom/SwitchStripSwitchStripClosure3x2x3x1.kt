package com.zalmefen.designsystem.widgets.custom

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SwitchStripSwitchStripClosure3x2x3x1(
    private val yesButton: ConstrainedLayoutReference,
    private val strokeWidth: Float,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(yesButton.end, margin = (-strokeWidth).dp)
    }
}
