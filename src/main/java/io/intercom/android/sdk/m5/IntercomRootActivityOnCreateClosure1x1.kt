/*
 * Builds the root Compose screen for the activity. It reads the screen scenario from the launching
 * intent and asks the activity to finish when that scenario is NoContent. It then creates a sheet
 * state that starts Hidden, a float offset state, a nav controller and a coroutine scope. A
 * launched effect receives the nav controller, the job reference, the scope, the sheet state and
 * the orientation. The same state objects are passed into the sheet content, and the offset also
 * feeds the corner shape.
 */
package io.intercom.android.sdk.m5

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job

internal class IntercomRootActivityOnCreateClosure1x1(private val rootActivity: IntercomRootActivity) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val intent = rootActivity.intent
        val scenario = IntercomRootActivityLauncher.getIntercomScreenScenario(intent)
        // finish only requests that the activity close, so the rest of this composition still runs
        // with the NoContent scenario.
        if (scenario is IntercomScreenScenario.NoContent) {
            rootActivity.finish()
        }

        val sheetState = rememberIntercomStickyBottomSheetState(
            IntercomStickyBottomSheetValue.Hidden,
            confirmStateChange = remember(rootActivity) {
                IntercomRootActivityOnCreateSheetStateClosure1x1x1x1(rootActivity)
            }
        )
        val offset = remember { mutableStateOf(0f) }

        val navController: NavHostController = rememberNavController()
        val coroutineScope = rememberCoroutineScope()
        // Shared with the launched effect
        val effectRef = AtomicReference<Job?>(null)

        val configuration = LocalConfiguration.current

        // The constant key starts the effect once, when this call first enters composition. Blocks
        // built on later recompositions are ignored, so the orientation it sees is the one read at
        // that first pass.
        LaunchedEffect(
            key1 = "",
            block = IntercomRootActivityOnCreateClosure1x1x1(
                navController,
                effectRef,
                coroutineScope,
                sheetState,
                configuration.orientation
            )
        )
        IntercomStickyBottomSheet(
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned(
                    remember(offset) {
                        IntercomRootActivityOnCreateClosure1x1x2x1(offset)
                    }
                ),
            sheetShape = getEquivalentCorner(sheetState, offset),
            onDismiss = remember(rootActivity) {
                IntercomRootActivityOnCreateClosure1x1x3x1(rootActivity)
            },
            sheetState = sheetState,
            sheetContent = IntercomRootActivityOnCreateClosure1x1x4(
                navController,
                scenario,
                sheetState,
                rootActivity,
                offset,
                coroutineScope
            ),
            content = {}
        )
    }
}
