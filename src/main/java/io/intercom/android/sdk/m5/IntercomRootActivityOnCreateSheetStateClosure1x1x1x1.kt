/*
 * Adapts the activity to the sheet's confirm callback by passing each proposed value to
 * confirmStateChange.
 */
package io.intercom.android.sdk.m5

internal class IntercomRootActivityOnCreateSheetStateClosure1x1x1x1(
    private val activity: IntercomRootActivity,
) : (IntercomStickyBottomSheetValue) -> Boolean {
    override fun invoke(newState: IntercomStickyBottomSheetValue): Boolean =
        activity.confirmStateChange(newState)
}
