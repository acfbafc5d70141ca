/*
 * Draws the full-width coloured band with a centred icon at the top of the dialog; CustomDialog's
 * MainView calls it only when neither id is -1.
 */
package com.zalmefen.designsystem.widgets.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalmefen.designSystemLibrary.R

/**
 * Both arguments are resource ids: headerColor goes through colorResource and headerIcon through
 * painterResource, so each must be a valid id of that kind.
 */
@Composable
fun Header(headerColor: Int, headerIcon: Int) {
    // Equal top and bottom padding set the band's height around the icon, and fillMaxWidth
    // stretches the colour across the dialog.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = headerColor))
            .padding(
                top = dimensionResource(id = R.dimen.baseline_6),
                bottom = dimensionResource(
                    id = R.dimen.baseline_6
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        // The description is one fixed string resource, so screen readers hear the same label
        // whatever icon is shown.
        Image(painter = painterResource(id = headerIcon),
            contentDescription = stringResource(id = R.string.header_icon))
    }
}
