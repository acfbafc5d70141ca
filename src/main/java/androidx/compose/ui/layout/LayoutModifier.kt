package androidx.compose.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints

/**
 * A [Modifier.Element] that changes layout constraints given to the wrapped [Measurable]
 * to measure its body via a [MeasureResult] layout which reports how to size and position its
 * content.
 */
interface LayoutModifier : Modifier.Element {
    /**
     * In this method, [measurable] is the measurable (child) wrapped by this modifier. Layout
     * positioning should be done in the [measure] implementation.
     */
    fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult

    /**
     * Implement to override [IntrinsicMeasurable.minIntrinsicWidth] calls. By default[measurable]
     * will be used to calculate [IntrinsicMeasurable.minIntrinsicWidth]. However, if the
     * [LayoutModifier] override the [measure] method by changing the given constraints
     * [IntrinsicMeasurable.minIntrinsicWidth] should also be changed.
     *
     * @see LayoutModifier
     */
    fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int = MeasuringIntrinsics.minWidth(
        this@LayoutModifier,
        this@minIntrinsicWidth,
        measurable,
        height
    )

    /**
     * Implement to override [IntrinsicMeasurable.minIntrinsicHeight] calls. By default[measurable]
     * will be used to calculate [IntrinsicMeasurable.minIntrinsicHeight]. However, if the
     * [LayoutModifier] override the [measure] method by changing the given constraints
     * [IntrinsicMeasurable.minIntrinsicHeight] should also be changed.
     *
     * @see LayoutModifier
     */
    fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int = MeasuringIntrinsics.minHeight(
        this@LayoutModifier,
        this@minIntrinsicHeight,
        measurable,
        width
    )

    /**
     * Implement to override [IntrinsicMeasurable.maxIntrinsicWidth] calls. By default[measurable]
     * will be used to calculate [IntrinsicMeasurable.maxIntrinsicWidth]. However, if the
     * [LayoutModifier] override the [measure] method by changing the given constraints
     * [IntrinsicMeasurable.maxIntrinsicWidth] should also be changed.
     *
     * @see LayoutModifier
     */
    fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int = MeasuringIntrinsics.maxWidth(
        this@LayoutModifier,
        this@maxIntrinsicWidth,
        measurable,
        height
    )

    /**
     * Implement to override [IntrinsicMeasurable.maxIntrinsicHeight] calls. By default[measurable]
     * will be used to calculate [IntrinsicMeasurable.maxIntrinsicHeight]. However, if the
     * [LayoutModifier]  override the [measure] method by changing the given constraints
     * [IntrinsicMeasurable.maxIntrinsicHeight] should also be changed.
     *
     * @see LayoutModifier
     */
    fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int = MeasuringIntrinsics.maxHeight(
        this@LayoutModifier,
        this@maxIntrinsicHeight,
        measurable,
        width
    )
}
