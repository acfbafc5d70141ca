/*
 * Builds the scrollable material list page in this order: an endpoints card, glue and
 * drill-and-tap stud cards each headed by an info label, a protection card, then a notes field
 * hosted as an Android view. The shared showInfoAlert state links the info labels to the dialogs.
 * A label's action sets the mode, the final when block draws the matching dialog, and that
 * dialog's close action sets the mode back to NONE.
 */
package com.zalmefen.apusnodeconfiguration.view.materiallistflow

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.view.materiallistflow.MachineMaterialListActivity.InfoMode
import com.zalmefen.designsystem.utils.fontSubheadingM
import com.zalmefen.designsystem.widgets.dialogs.TextImageListDialog
import com.zalmefen.designsystem.widgets.texts.InfoLabel
import com.zalmefen.designsystem.widgets.texts.Label
import com.zalmefen.utils.uiutils.UIUtilities

/**
 * showInfoAlert is Compose state, so writes from the info and close actions trigger recomposition
 * that shows or hides the dialog.
 */
internal class MachineMaterialListActivityPageContent(
  private val showInfoAlert: MutableState<InfoMode>,
  private val activity: MachineMaterialListActivity
) : @Composable (PaddingValues) -> Unit {

  @Composable
  override fun invoke(it: PaddingValues) {
    // Padding comes before verticalScroll in the chain, so the margin sits outside the scrolling
    // content.
    Column(
      modifier =
        Modifier.padding(dimensionResource(id = R.dimen.activity_vertical_margin))
          .verticalScroll(rememberScrollState())
    ) {
      Label(text = stringResource(id = R.string.devices), style = fontSubheadingM, fontSize = R.dimen.font_normal)
      // Each card's content object is created and invoked inside the card's content lambda, so a
      // fresh instance is made whenever that lambda runs.
      Card(
        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.activity_vertical_margin)),
        elevation = 0.dp,
        content = { MachineMaterialListActivityEndpointsCardContent(activity)() }
      )
      Spacer(modifier = Modifier.height(dimensionResource(R.dimen.activity_vertical_margin)))
      // The info action switches the mode to GLUE, which opens the glue dialog at the bottom of
      // this column.
      InfoLabel(
        text = stringResource(id = R.string.glue_studs),
        leftIcon = R.drawable.ic_info,
        style = fontSubheadingM,
        fontSize = R.dimen.font_normal,
        action = MachineMaterialListActivityGlueInfoAction(showInfoAlert)
      )
      Card(
        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.activity_vertical_margin)),
        elevation = 0.dp,
        content = { MachineMaterialListActivityGlueStudsCardContent(activity)() }
      )

      Spacer(modifier = Modifier.height(dimensionResource(R.dimen.activity_vertical_margin)))

      // The info action switches the mode to DRILL_AND_TAP, which opens the drill-and-tap dialog
      // below.
      InfoLabel(
        text = stringResource(id = R.string.drill_and_tap_studs),
        leftIcon = R.drawable.ic_info,
        style = fontSubheadingM,
        fontSize = R.dimen.font_normal,
        action = MachineMaterialListActivityDrillAndTapInfoAction(showInfoAlert)
      )
      Card(
        modifier =
          Modifier.padding(vertical = dimensionResource(R.dimen.activity_vertical_margin)),
        elevation = 0.dp,
        content = { MachineMaterialListActivityDrillAndTapStudsCardContent(activity)() }
      )

      Spacer(modifier = Modifier.height(dimensionResource(R.dimen.activity_vertical_margin)))
      Label(text = stringResource(R.string.ep_protection), style = fontSubheadingM, fontSize = R.dimen.font_normal)
      // The protection card holds the tethers row.
      Card(
        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.activity_vertical_margin)),
        elevation = 0.dp,
        content = { MachineMaterialListActivityProtectionCardContent(activity)() }
      )

      Spacer(modifier = Modifier.height(dimensionResource(R.dimen.activity_vertical_margin)))

      // Converts the baseline_4 dimension's numeric dp value to pixels for the notes view's
      // setPadding, which works in pixels.
      val padding = UIUtilities.dpToPx(activity.currentContext, dimensionResource(R.dimen.baseline_4).value.toInt())

      // AndroidView calls the factory to create the notes view. The testTag uses the note string
      // so tests can locate the field, and the bottom padding leaves space beneath it.
      AndroidView(
        factory = MachineMaterialListActivityNotesViewFactory(activity, padding),
        modifier =
          Modifier.testTag(stringResource(R.string.note))
            .padding(bottom = dimensionResource(R.dimen.spacing_empty_bottom_fab))
            .fillMaxWidth()
      )

      // Only one dialog can show at a time because the mode holds a single value; NONE draws
      // nothing.
      when (showInfoAlert.value) {
        InfoMode.GLUE -> {
          // Rows mix title strings and drawable ids. The first row holds the column headings, and
          // each later row holds a mount title with its halo and canary images. A string stands in
          // the cell wherever a row has no image.
          TextImageListDialog(
            title = stringResource(id = R.string.glue_stud_types),
            notes = stringResource(id = R.string.ef_ok),
            list =
              listOf(
                listOf("", stringResource(id = R.string.halo), stringResource(id = R.string.canary)),
                listOf(
                  stringResource(id = R.string.ep_mount_flat_short),
                  R.drawable.halo_flat_2,
                  R.drawable.canary_flat_short
                ),
                listOf(
                  stringResource(id = R.string.ep_mount_flat_long),
                  "",
                  R.drawable.canary_flat_long
                ),
                listOf(
                  stringResource(id = R.string.ep_mount_fin_thin),
                  R.drawable.halo_fin_thin_2,
                  R.drawable.canary_fin_thin
                ),
                listOf(
                  stringResource(id = R.string.ep_mount_fin_thick),
                  R.drawable.halo_fin_thick_short_2,
                  ""
                ),
                listOf(
                  stringResource(id = R.string.ep_mount_fin_thick_long),
                  R.drawable.halo_fin_thick_long_2,
                  R.drawable.canary_fin_thick
                )
              ),
            action = MachineMaterialListActivityGlueDialogCloseAction(showInfoAlert)
          )
        }
        // Same layout as the glue dialog, with rows for the M6 and M8 threaded mounts. The M6 row
        // has no halo image.
        InfoMode.DRILL_AND_TAP -> {
          TextImageListDialog(
            title = stringResource(id = R.string.drill_and_tap_stud_types),
            notes = stringResource(id = R.string.ef_ok),
            list =
              listOf(
                listOf("", stringResource(id = R.string.halo), stringResource(id = R.string.canary)),
                listOf(stringResource(id = R.string.ep_mount_threaded_m6), "", R.drawable.canary_threaded_m6_2),
                listOf(
                  stringResource(id = R.string.ep_mount_threaded_m8),
                  R.drawable.halo_threaded_m8,
                  R.drawable.canary_threaded_m8_2
                )
              ),
            action = MachineMaterialListActivityDrillAndTapDialogCloseAction(showInfoAlert)
          )
        }
        InfoMode.NONE -> {}
      }
    }
  }
}
