/*
 * Lays out reply suggestions as tappable chips in a row that wraps and aligns to the end edge.
 * Each suggestion becomes a Text clipped and filled with the theme's medium shape, and tapping it
 * passes that ReplySuggestion to onSuggestionClick. Colors default to the theme's primary and
 * onPrimary. A preview function shows a prebuilt singleton lambda inside MaterialTheme.
 */
package io.intercom.android.sdk.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import io.intercom.android.sdk.ui.theme.LocalIntercomTypography

/**
 * @param backgroundColor The color of the surface of the reply option chip
 * @param contentColor The color of label text of the reply option chip
 */
@Composable
internal fun ReplySuggestionRow(
    modifier: Modifier = Modifier,
    replyOptions: List<ReplySuggestion>,
    backgroundColor: Color = MaterialTheme.colors.primary,
    contentColor: Color = MaterialTheme.colors.onPrimary,
    onSuggestionClick: (ReplySuggestion) -> Unit = ReplySuggestionRowReplySuggestionRowClosure,
) {
    // The typography is read once here, so every chip shares the same type04 style.
    val intercomTypography = LocalIntercomTypography.current
    // The 60dp start padding keeps the chips away from the leading side. FlowRow moves chips that
    // do not fit onto new lines, with 8dp between chips and 8dp between lines.
    FlowRow(
        modifier = modifier.padding(start = 60.dp),
        mainAxisAlignment = MainAxisAlignment.End,
        mainAxisSpacing = 8.dp,
        crossAxisSpacing = 8.dp,
    ) {
        replyOptions.forEach { suggestion ->
            Text(
                text = suggestion.text,
                modifier = Modifier
                    .clip(MaterialTheme.shapes.medium)
                    .background(backgroundColor, MaterialTheme.shapes.medium)
                    .clickable(onClick = remember(onSuggestionClick, suggestion) {
                        // Keying remember on both the callback and the suggestion rebuilds the
                        // click handler only when either of them changes. Clipping before
                        // clickable keeps the press feedback inside the rounded shape.
                        ReplySuggestionRowReplySuggestionRowClosure2x1x1x1(onSuggestionClick, suggestion)
                    })
                    .padding(8.dp),
                color = contentColor,
                style = intercomTypography.type04,
            )
        }
    }
}

@IntercomPreviews
@Composable
fun ReplyOptionsLayoutPreview() {
    // Passes the prebuilt lambda-1 as the theme content, so the row reads its colors and shapes
    // from MaterialTheme.
    MaterialTheme(content = `ComposableSingletons$ReplySuggestionRowKt`.`lambda-1`)
}
