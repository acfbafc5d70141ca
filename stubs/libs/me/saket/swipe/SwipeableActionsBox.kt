// Stand-in for saket's swipe library (me.saket.swipe), not served by any registry (only a metadata jar is): a box whose content is dragged
// sideways to reveal an action; released past the threshold, the action runs and the content slides back.
package me.saket.swipe

import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.roundToInt

class SwipeAction(
    val onSwipe: () -> Unit,
    val icon: @Composable () -> Unit,
    val background: Color,
)

@Composable
fun SwipeableActionsBox(
    modifier: Modifier = Modifier,
    startActions: List<SwipeAction> = emptyList(),
    endActions: List<SwipeAction> = emptyList(),
    backgroundUntilSwipeThreshold: Color = Color.DarkGray,
    content: @Composable BoxScope.() -> Unit,
) {
    var dragX by remember { mutableFloatStateOf(0f) }
    var width by remember { mutableIntStateOf(0) }
    /**
     * The threshold is fixed at 40.dp here, while the library takes it as a swipeThreshold
     * argument with that default.
     */
    val thresholdPx = with(LocalDensity.current) { 40.dp.toPx() }
    /**
     * Only the first action on each side is ever used, while the library chooses among several
     * actions on a side by drag distance, using their weights.
     */
    fun action() = if (dragX > 0f) startActions.firstOrNull() else if (dragX < 0f) endActions.firstOrNull() else null
    val dragState = rememberDraggableState { delta ->
        val next = dragX + delta
        val allowed = (next > 0f && startActions.isNotEmpty()) || (next < 0f && endActions.isNotEmpty())
        dragX = if (allowed) next.coerceIn(-width.toFloat(), width.toFloat()) else 0f
    }
    Box(modifier.onSizeChanged { width = it.width }) {
        val action = action()
        if (action != null) {
            Box(
                Modifier.matchParentSize()
                    .background(if (abs(dragX) >= thresholdPx) action.background else backgroundUntilSwipeThreshold),
                contentAlignment = if (dragX > 0f) Alignment.CenterStart else Alignment.CenterEnd,
            ) { action.icon() }
        }
        Box(
            Modifier
                .offset { IntOffset(dragX.roundToInt(), 0) }
                .draggable(
                    state = dragState,
                    orientation = Orientation.Horizontal,
                    onDragStopped = {
                        if (abs(dragX) >= thresholdPx) action()?.onSwipe?.invoke()
                        animate(dragX, 0f) { value, _ -> dragX = value }
                    },
                ),
            content = content,
        )
    }
}
