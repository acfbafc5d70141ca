/*
 * Fills a LazyListScope with the machine configuration list: a header item, a fixed item, one card
 * per entry of the view model's setupDataList, and a closing fixed item. Each card draws its
 * content through MachineConfigurationFragmentComponentCardContent and takes its border and
 * background from the entry's selectionStatus. A tap on a card runs
 * MachineConfigurationFragmentBearingCountEditAction with the bearing range defined for that
 * component type.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalmefen.apusnodeconfiguration.R

internal class MachineConfigurationFragmentComponentList(
    private val fragment: MachineConfigurationFragment
) : (LazyListScope) -> Unit {

    override operator fun invoke(lazyColumn: LazyListScope) {
        // The header is added as a list item, so it scrolls together with the cards.
        lazyColumn.item { with(MachineConfigurationFragmentHeaderItem(fragment)) { invoke() } }
        lazyColumn.item(content = ComposableSingletons.MachineConfigurationFragmentKt.lambda_1)

        // The list reference is read once per builder call, and each card reads its entry from it
        // by index.
        val setupDataList = fragment.viewModel.setupDataList
        val itemsFragment = fragment

        // With key null, items are identified by position, so state inside a card follows its
        // index rather than its component when entries move.
        lazyColumn.items(
            count = setupDataList.size,
            key = null,
            contentType = { null },
        ) { index ->
            val item = setupDataList[index]

            // The resolved name is the card label, the test tag and the toast text. The range
            // lookup takes the first definition whose componentType matches, and its 0..0 fallback
            // has first equal to last, so tapping such a card only shows the cannot-edit toast.
            val name = stringResource(itemsFragment.getComponentText(item.type))
            // Falls back to an empty range when the component type has no definition
            val bearingCountRange =
                machineConfigurationDefinitions
                    .find { it.componentType == item.type }
                    ?.bearingCountRange
                    ?: 0..0

            // Only the card at index 0 gets 0.dp top padding, while index 1 onward gets
            // baseline_4, which spaces the cards apart.
            Card(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.baseline_4),
                        end = dimensionResource(id = R.dimen.baseline_4),
                        bottom = dimensionResource(id = R.dimen.baseline),
                        top = if (index == 0) 0.dp else dimensionResource(id = R.dimen.baseline_4)
                    )
                    .testTag(name)
                    .clickable(
                        onClick = MachineConfigurationFragmentBearingCountEditAction(
                            itemsFragment,
                            item,
                            bearingCountRange,
                            name
                        )
                    ),
                shape = RoundedCornerShape(
                    dimensionResource(id = R.dimen.custom_chip_stroke_width)
                ),
                border = if (item.selectionStatus != ComponentSelectionStatus.REMOVED) {
                    // REMOVED cards get no border, SELECTED cards get an fb_success outline, and
                    // all others get nc_light. The background highlights SELECTED cards only.
                    BorderStroke(
                        width = dimensionResource(id = R.dimen.common_border),
                        color = colorResource(
                            id = if (item.selectionStatus == ComponentSelectionStatus.SELECTED) {
                                R.color.fb_success
                            } else {
                                R.color.nc_light
                            }
                        )
                    )
                } else null,
                backgroundColor = colorResource(
                    id = if (item.selectionStatus == ComponentSelectionStatus.SELECTED) {
                        R.color.surface_highlight
                    } else {
                        R.color.white_surface
                    }
                ),
                content = { MachineConfigurationFragmentComponentCardContent(item, itemsFragment, name)() }
            )
        }

        // Closing fixed item placed after the last card.
        lazyColumn.item(content = ComposableSingletons.MachineConfigurationFragmentKt.lambda_2)
    }
}
