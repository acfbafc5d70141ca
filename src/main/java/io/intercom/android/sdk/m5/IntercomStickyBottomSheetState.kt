/*
 * Extends Material's SwipeableState over the three sheet values. It adds visibility checks,
 * suspend helpers that animate to each value, a nested-scroll connection and a Saver. The Saver
 * keeps only currentValue, so on restore the sheet settles at that value and any animation in
 * progress is lost.
 */
package io.intercom.android.sdk.m5

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import io.intercom.android.sdk.m5.IntercomStickyBottomSheetValue.Expanded
import io.intercom.android.sdk.m5.IntercomStickyBottomSheetValue.HalfExpanded
import io.intercom.android.sdk.m5.IntercomStickyBottomSheetValue.Hidden

class IntercomStickyBottomSheetState @OptIn(ExperimentalMaterialApi::class) constructor(
    initialValue: IntercomStickyBottomSheetValue,
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    confirmStateChange: (IntercomStickyBottomSheetValue) -> Boolean = { true }
) : SwipeableState<IntercomStickyBottomSheetValue>(initialValue, animationSpec, confirmStateChange) {

    val isVisible: Boolean
        get() = currentValue != Hidden

    // Both values must be Hidden. For example, with current Hidden and target Expanded, isVisible
    // is false and isHidden is also false.
    val isHidden: Boolean
        get() = currentValue == Hidden && targetValue == Hidden

    // animateTo suspends until the animation ends, so callers resume only once the sheet has
    // reached its target or the animation is cancelled.
    suspend fun hide() {
        animateTo(Hidden)
    }

    suspend fun expand() {
        animateTo(Expanded)
    }

    suspend fun halfExpand() {
        animateTo(HalfExpanded)
    }

    // Each read builds a new connection bound to this state.
    internal val nestedScrollConnection: NestedScrollConnection
        get() = IntercomStickyBottomSheetNestedScrollConnection(this)

    companion object {
        @OptIn(ExperimentalMaterialApi::class)
        fun Saver(
            animationSpec: AnimationSpec<Float>,
            confirmStateChange: (IntercomStickyBottomSheetValue) -> Boolean
        ): Saver<IntercomStickyBottomSheetState, *> = Saver(
            save = { it.currentValue },
            restore = {
                IntercomStickyBottomSheetState(
                    it,
                    animationSpec,
                    confirmStateChange
                )
            }
        )
    }
}
