/*
 * Lays out a dialog's body as a bold title above an HTML-rendered description on a white column,
 * with a fixed gap between them. The caller supplies the title color as a resource id, while the
 * description always uses a fixed hex color passed to HtmlText. It draws only content, not a
 * dialog window.
 */
package com.zalmefen.designsystem.widgets.dialogs

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.texts.HtmlText

@Composable
fun DialogMainContent(
    title: String,
    @ColorRes titleColor: Int,
    description: String
) {
    Column(
        modifier = Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = colorResource(titleColor),
            fontSize = dimensionResource(R.dimen.font_large).value.sp,
            fontWeight = FontWeight.Bold
        )
        // fillMaxWidth makes the spacer take the full available width, which also stretches the
        // unsized column to that width.
        Spacer(
            modifier = Modifier
                .height(dimensionResource(R.dimen.baseline_5))
                .fillMaxWidth()
        )
        // Unlike Text, HtmlText takes its size as a plain float, the dimension's raw value, and
        // its color as a string.
        HtmlText(
            text = description,
            fontSize = dimensionResource(R.dimen.font_small).value,
            color = COLOR_DESCRIPTION
        )
    }
}

/**
 * Kept as a hex string because HtmlText takes its color as a string rather than a Color.
 */
private const val COLOR_DESCRIPTION = "#333333"
