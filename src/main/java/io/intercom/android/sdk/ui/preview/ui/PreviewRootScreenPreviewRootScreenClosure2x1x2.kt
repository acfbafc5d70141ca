package io.intercom.android.sdk.ui.preview.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import io.intercom.android.sdk.ui.preview.model.PreviewUiState

// Pager page content: shows the preview of the file at the given page.
@ExperimentalPagerApi
internal class PreviewRootScreenPreviewRootScreenClosure2x1x2(private val state: PreviewUiState) : @Composable PagerScope.(Int) -> Unit {
    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        val file = state.files[page]
        PreviewUri(Modifier, file)
    }
}
