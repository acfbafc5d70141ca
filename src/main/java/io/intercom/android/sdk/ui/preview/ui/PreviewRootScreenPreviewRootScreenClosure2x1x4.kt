/*
 * Sends all previewed files together by handing onSendClick their URIs.
 */
package io.intercom.android.sdk.ui.preview.ui

import android.net.Uri
import com.google.accompanist.pager.ExperimentalPagerApi
import io.intercom.android.sdk.ui.preview.model.PreviewUiState

@ExperimentalPagerApi
internal class PreviewRootScreenPreviewRootScreenClosure2x1x4(private val onSendClick: (List<Uri>) -> Unit,
                               private val state: PreviewUiState) : () -> Unit {
    override fun invoke() {
        // The URIs keep the order of state.files, and the list is built from the state captured at
        // construction.
        onSendClick(state.files.map { it.uri })
    }
}
