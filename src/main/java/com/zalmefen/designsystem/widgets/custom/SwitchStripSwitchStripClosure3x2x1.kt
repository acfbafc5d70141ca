package com.zalmefen.designsystem.widgets.custom

import androidx.constraintlayout.compose.ConstrainScope

internal object SwitchStripSwitchStripClosure3x2x1 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {}
}
