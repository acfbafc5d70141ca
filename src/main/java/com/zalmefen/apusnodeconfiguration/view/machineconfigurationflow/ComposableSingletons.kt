/*
 * Holds two composable lazy-list item lambdas. The first shows a centred heading whose text,
 * padding, colour and style come from app resources. The second adds a fixed-height spacer. Both
 * are mutable internal properties of a nested object, so code in the module can read or replace
 * them.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.designsystem.utils.fontHeadingM

object ComposableSingletons {
    /**
     * Each lambda is created once, when this object is first accessed, and then the same instance
     * is reused by every caller. Dimension and string resources are resolved each time the item is
     * composed.
     */
    object MachineConfigurationFragmentKt {
        // Title item of the machine components list
        @Suppress("PropertyName")
        internal var lambda_1: @Composable LazyItemScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.define_machine_components_title),
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.baseline_10),
                        vertical = dimensionResource(R.dimen.baseline_6)
                    )
                    .fillMaxWidth(),
                color = colorResource(id = R.color.primary),
                textAlign = TextAlign.Center,
                style = fontHeadingM
            )
        }

        // Bottom spacing item of the machine components list
        @Suppress("PropertyName")
        internal var lambda_2: @Composable LazyItemScope.() -> Unit = {
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.baseline_12))
            )
        }
    }
}
