package com.zalmefen.codescanner.zxing

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Finishes the activity with the value read from the tag
internal class CodeScannerActivityNfcResultFinish(
    private val activity: CodeScannerActivity,
    private val nfcString: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.finishWithResult(nfcString.get())
    }
}
