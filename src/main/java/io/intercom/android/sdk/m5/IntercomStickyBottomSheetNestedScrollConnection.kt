/*
 * Passes nested scroll and fling events from the sheet content to the sheet state, using only the
 * vertical axis. Before the child scrolls, an upward drag is taken by the sheet while it is not
 * Expanded, so the sheet grows first. After the child scrolls, leftover drag in either direction
 * goes to the sheet while it is not Expanded. Upward flings can be taken before the child, and any
 * leftover fling velocity always goes to the sheet.
 */
package io.intercom.android.sdk.m5

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.NestedScrollSource.Companion.Drag
import androidx.compose.ui.unit.Velocity
import io.intercom.android.sdk.m5.IntercomStickyBottomSheetValue.Expanded

@OptIn(ExperimentalMaterialApi::class)
internal class IntercomStickyBottomSheetNestedScrollConnection(
    private val sheetState: IntercomStickyBottomSheetState
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = available.toFloat()
        return when {
            // For example, with y = -30 from a drag while HalfExpanded, performDrag(-30) returns
            // the part the sheet absorbed, and that part is reported as Offset(0, consumed).
            delta < 0 && source == Drag && sheetState.currentValue != Expanded -> {
                sheetState.performDrag(delta).toOffset()
            }
            else -> Offset.Zero
        }
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        return when (source) {
            Drag -> {
                val delta = available.toFloat()
                when {
                    sheetState.currentValue != Expanded -> {
                        sheetState.performDrag(delta).toOffset()
                    }
                    else -> Offset.Zero
                }
            }
            else -> Offset.Zero
        }
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val toFling = available.toFloat()
        val currentOffset = sheetState.offset.value
        // For example, velocity -2000 at offset 400 makes the sheet fling and reports all the
        // velocity as used. At offset 50 it reports zero, so the child flings instead.
        return if (toFling < 0 && currentOffset > 100f) {
            sheetState.performFling(toFling)
            available
        } else {
            Velocity.Zero
        }
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // The whole remaining velocity is reported as consumed whatever state the sheet is in.
        sheetState.performFling(velocity = available.toFloat())
        return available
    }

    private fun Offset.toFloat(): Float = this.y

    private fun Velocity.toFloat() = this.y

    private fun Float.toOffset(): Offset = Offset(0f, this)
}
