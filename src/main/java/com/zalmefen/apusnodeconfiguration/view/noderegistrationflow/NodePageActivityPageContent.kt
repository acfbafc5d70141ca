/*
 * Builds the scrollable node page: info boxes for node identity, location, connection details when
 * available, and mapping counts, followed by a photos section and a notes field. Node data comes
 * from the NodeModel given at construction. Connection info, image count and the photos click go
 * through the activity and its view model. The note text lives in noteState, which is shared with
 * the notes view factory.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.designsystem.models.InfoBoxDataModel
import com.zalmefen.designsystem.utils.fontSubheadingM
import com.zalmefen.designsystem.widgets.custom.CounterStrip
import com.zalmefen.designsystem.widgets.custom.InfoBox
import com.zalmefen.model.NodeModel
import com.fullstory.compose.fsUnmask

import kotlin.collections.listOf

/**
 * Implements a composable function of PaddingValues, so an instance can be passed wherever
 * scaffold-style page content is expected.
 */
internal class NodePageActivityPageContent(private val nodeModel:NodeModel , private val activity: NodePageActivity , private val noteState: MutableState<String>) :
    @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(it: PaddingValues) {
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
        ) {
            // The firmware version keeps only the text before the first '+', so 1.4.2+b7 becomes
            // 1.4.2 and a version without '+' is kept whole. A missing status or version shows as
            // --.
            InfoBox(
                model = InfoBoxDataModel(
                    R.string.node_page_node_info
                    , listOf(
                        nodeModel.uuid to R.string.node_page_uuid,
                        (nodeModel.status?.fwVersion?.substringBefore(
                            "+"
                        ) ?: "--") to R.string.node_page_firmware_version,
                    )
                )
            )

            InfoBox(
                model = InfoBoxDataModel(
                    R.string.node_page_location
                    , listOf(
                        nodeModel.containingBuilding.name to R.string.node_page_building_name
                    )
                )
            )

            // The connection box appears only when connectionInfoHelper is not null. A low signal
            // passes the red colour resource; otherwise the colour argument is 0.
            activity.viewModel.connectionInfoHelper?.let { infoHelper ->
                InfoBox(
                    model = InfoBoxDataModel(
                        R.string.node_page_connection_info
                        , infoHelper.getConnectionInfoList()
                        , infoHelper.getSignalStrengthText()
                        , if (infoHelper.isSignalStrengthLow()) R.color.zalmefen_red3 else 0
                    )
                )
            }

            // Machine and endpoint counts are converted to strings for display beside their
            // labels.
            InfoBox(
                model = InfoBoxDataModel(
                    R.string.node_page_mapped_to
                    , listOf(
                        nodeModel.machinesCount.toString() to R.string.machines,
                        nodeModel.endpointsCount.toString() to R.string.endpoints
                    )
                )
            )

            Column(
                modifier = Modifier.padding(
                    vertical = dimensionResource(id = R.dimen.baseline_3),
                    horizontal = dimensionResource(id = R.dimen.baseline_4)
                )
            ) {
                // The photos heading carries the FullStory fsUnmask modifier; the other texts on
                // this page do not.
                Text( modifier = Modifier.fsUnmask(),  text = stringResource(id = R.string.node_page_photos), style = fontSubheadingM)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_2)))
                // The counter reads the view model's image count on each composition, and clicks
                // go to a NodePageActivityPhotosClickAction bound to the activity.
                CounterStrip(
                    stripText = stringResource(id = R.string.node_page_node_photos),
                    counter = activity.viewModel.getImagesSize(),
                    onClick = NodePageActivityPhotosClickAction(activity)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_6)))
                // AndroidView calls the factory once to build the view, and no update block is
                // given. Later noteState changes are therefore not pushed back into the field, and
                // edits flow only from the field into noteState.
                AndroidView(
                    factory =  NodePageActivityNotesViewFactory(activity, noteState),
                    modifier = Modifier
                        .testTag(
                            stringResource(R.string.note)
                        )
                        .fillMaxWidth()
                )
                // The tall bottom spacer leaves room below the notes field at the end of the
                // scroll.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_15)))
            }
        }
    }

}
