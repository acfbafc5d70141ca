/*
 * Builds the messenger's navigation content. A full-size box sits above the navigation bar and
 * holds a NavHost that starts at the scenario's route. The NavHost registers home, messages, help
 * center and conversation destinations. Only the home screen gets the sheet state, sheet height
 * state and scope. The help center and conversation destinations get the scenario, so both can
 * read the starting flow.
 */
package io.intercom.android.sdk.m5

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import io.intercom.android.sdk.m5.navigation.conversationDestination
import io.intercom.android.sdk.m5.navigation.helpCenterDestination
import io.intercom.android.sdk.m5.navigation.homeScreen
import io.intercom.android.sdk.m5.navigation.messagesDestination
import kotlinx.coroutines.CoroutineScope

@Suppress("LongParameterList")
internal class IntercomRootActivityOnCreateClosure1x1x4(
    private val navController: NavHostController,
    private val scenario: IntercomScreenScenario,
    private val sheetState: IntercomStickyBottomSheetState,
    private val activity: IntercomRootActivity,
    private val sheetHeightAsState: MutableState<Float>,
    private val scope: CoroutineScope,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier
                .navigationBarsPadding()
                .fillMaxSize(),
        ) {
            NavHost(
                navController = navController,
                startDestination = scenario.route,
            ) {
                homeScreen(
                    sheetState,
                    navController,
                    activity,
                    sheetHeightAsState,
                    scope,
                )
                messagesDestination(
                    navController,
                    activity,
                )
                helpCenterDestination(
                    activity,
                    navController,
                    scenario,
                )
                conversationDestination(
                    navController,
                    activity,
                    scenario,
                )
            }
        }
    }
}
