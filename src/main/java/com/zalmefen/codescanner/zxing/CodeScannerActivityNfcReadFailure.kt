package com.zalmefen.codescanner.zxing

import android.widget.Toast
import com.zalmefen.codescanner.R
import kotlinx.coroutines.CoroutineScope

// Reports a failed tag read and switches back to the camera
internal class CodeScannerActivityNfcReadFailure(
    private val activity: CodeScannerActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(activity,
            activity.getString(R.string.error_reading_nfc_value),
            Toast.LENGTH_LONG).show()
        activity.cameraEnabled = true
    }
}
