/*
 * Reacts to each navigation by moving the bottom sheet. When invoked, it registers a
 * destination-change listener on the nav controller. Each destination change cancels the pending
 * expand job kept in the shared AtomicReference and launches a new one in scope. That job leaves
 * an already expanded sheet alone and waits 300 ms if the sheet is hidden. It then half-expands on
 * HOME in portrait when the header is collapsed, and otherwise expands fully.
 */
package io.intercom.android.sdk.m5

import android.content.res.Configuration
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import io.intercom.android.sdk.Injector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

@Suppress("LongParameterList")
internal class IntercomRootActivityOnCreateClosure1x1x1(
    private val navController: NavHostController,
    private val bottomSheetExpandJob: AtomicReference<Job?>,
    private val scope: CoroutineScope,
    private val sheetState: IntercomStickyBottomSheetState,
    private val orientation: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?,
            ) {
                // Cancelling before replacing lets only the newest destination's job move the
                // sheet, so quick successive navigations do not fight.
                bottomSheetExpandJob.get()?.cancel()
                bottomSheetExpandJob.set(scope.launch {
                    if (sheetState.currentValue == IntercomStickyBottomSheetValue.Expanded) return@launch
                    if (sheetState.currentValue == IntercomStickyBottomSheetValue.Hidden) {
                        delay(300)
                    }
                    // A missing config, home module, header or flag yields false, which leads to a
                    // full expand; headerExpanded=false gives true.
                    val headerIsCollapsed = Injector.get().appConfigProvider.get().configModules?.home?.header?.headerExpanded?.not() ?: false

                    if (destination.route == "HOME" && headerIsCollapsed && orientation == Configuration.ORIENTATION_PORTRAIT) {
                        sheetState.halfExpand()
                    } else {
                        sheetState.expand()
                    }
                })
            }
        })
    }
}
