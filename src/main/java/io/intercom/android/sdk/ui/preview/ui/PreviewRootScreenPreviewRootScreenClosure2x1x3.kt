/*
 * Scrolls the pager to a requested page with animation, running the scroll in the captured
 * coroutine scope because animateScrollToPage suspends.
 */
package io.intercom.android.sdk.ui.preview.ui

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalPagerApi
internal class PreviewRootScreenPreviewRootScreenClosure2x1x3(private val scope: CoroutineScope,
                                    private val pagerState: PagerState) : (Int) -> Unit {
    override fun invoke(page: Int) {
        // Each call launches its own coroutine and returns at once, without waiting for the scroll
        // to finish.
        scope.launch {
            pagerState.animateScrollToPage(page)
        }
    }
}
