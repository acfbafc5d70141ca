/*
 * Starts a scan by opening CodeScannerWrapperActivity with the NFC flag and an optional message.
 * It stores the result callback and the manual-entry input settings in static fields that are read
 * later. The constants are shared with the wrapper: the extra keys, and the custom result codes 11
 * and 12 that it checks before falling back to ZXing parsing.
 */
package com.zalmefen.codescanner.zxing

import android.content.Context
import android.content.Intent
import com.zalmefen.codescanner.CodeScannerActions
import com.zalmefen.codescanner.EnterManuallyDialog
import com.zalmefen.codescanner.ScannedData

/**
 * Actions related to life cycle of barcode retrieval.
 */
class ZxingActions : CodeScannerActions {

    companion object {
        const val MESSAGE_KEY = "message_key"
        const val NFC_ENABLED_KEY = "nfc_enabled"
        const val TYPED_CODE_RESULT_CODE = 11
        const val NFC_CODE_RESULT_CODE = 12
    }

    override fun scan(context: Context,
                       dialogInputType: Int,
                       allowNfc: Boolean,
                       message: String?,
                       onCodeRetrieved: (scannedData: ScannedData) -> Unit,
                       inputFilter: CodeScannerActions.InputFilterType) {
        val intent = Intent(context, CodeScannerWrapperActivity::class.java).apply {
            putExtra(NFC_ENABLED_KEY, allowNfc)
            message?.let { putExtra(MESSAGE_KEY, it) }
        }

        context.startActivity(intent)

        // The result only arrives later through onActivityResult, so assigning after startActivity
        // still comes first; a second scan overwrites the first callback.
        CodeScannerWrapperActivity.onCodeRetrieved = onCodeRetrieved
        EnterManuallyDialog.inputType = dialogInputType
        EnterManuallyDialog.inputFilterType = inputFilter
    }
}
