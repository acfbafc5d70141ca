/*
 * Draws a dashed rounded-rectangle border behind a composable, using the given stroke width,
 * corner radius and colour.
 */
package com.zalmefen.designsystem.extension

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp

/**
 * Dashes and gaps are each 16 px long, and the dash phase starts at zero.
 */
private const val DASH_INTERVAL = 16.0f

fun Modifier.dashedBorder(width: Dp, radius: Dp, color: Color) =
    drawBehind {
        drawIntoCanvas {
            val paint = Paint()
            paint.apply {
                strokeWidth = width.toPx()
                this.color = color
                style = PaintingStyle.Stroke
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(
                    DASH_INTERVAL, DASH_INTERVAL), 0f)
            }
            // The rectangle is inset by the full stroke width from every edge, and both corner
            // radii use the same value.
            it.drawRoundRect(width.toPx(), width.toPx(),
                size.width - width.toPx(),
                size.height - width.toPx(),
                radius.toPx(), radius.toPx(),
                paint
            )
        }
    }
