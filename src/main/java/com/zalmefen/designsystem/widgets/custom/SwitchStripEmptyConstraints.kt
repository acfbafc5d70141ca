/*
 * A constraint block that applies no constraints at all.
 */
package com.zalmefen.designsystem.widgets.custom

import androidx.constraintlayout.compose.ConstrainScope

internal object SwitchStripEmptyConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {}
}
