/*
 * Starts the ZXing scan screen, turns whatever it returns into a ScannedData, hands that to a
 * callback held in the companion object, and then closes itself. onCreate copies the optional
 * message and the NFC flag from the launching intent onto an IntentIntegrator and opens
 * CodeScannerActivity. onActivityResult then sorts the reply by result code. The callback is
 * shared by every instance, so it must be assigned before a result comes back.
 */
package com.zalmefen.codescanner.zxing

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalmefen.codescanner.ScannedData
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult

// A wrapper activity because zxing is activated through a library and asynchronously.
// Enables to differentiate between a barcode retrieved from camera, and NFC tag retrieved
// from the physical tag passed into the back of the phone.

class CodeScannerWrapperActivity : AppCompatActivity() {

    companion object {
        /**
         * Static and nullable: a later assignment replaces the earlier callback, and while it is
         * null every result is silently dropped.
         */
        var onCodeRetrieved: ((scannedData: ScannedData) -> Unit)? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the scan screen is already open, so returning here keeps a second scan
        // from being started.
        if (savedInstanceState != null) return

        val integrator = IntentIntegrator(this)

        intent?.extras?.let { extras ->
            extras.getString(ZxingActions.MESSAGE_KEY)?.let { integrator.addExtra(ZxingActions.MESSAGE_KEY, it) }
            // getBoolean gives false when the key is missing, and the extra is forwarded only when
            // it is true.
            val nfcEnabled = extras.getBoolean(ZxingActions.NFC_ENABLED_KEY)
            if (nfcEnabled) integrator.addExtra(ZxingActions.NFC_ENABLED_KEY, nfcEnabled)
        }

        integrator
            .setCaptureActivity(CodeScannerActivity::class.java)
            .setBeepEnabled(true)
            .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
            .setOrientationLocked(false)
            .setBarcodeImageEnabled(false)
            .addExtra("SCAN_TYPE", 2)
            .initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        data?.let {
            // A reply with no action reaches no callback, not even through the ZXing branch, but
            // the activity still finishes.
            if (data.action != null) {
                when (resultCode) {
                    ZxingActions.NFC_CODE_RESULT_CODE -> {
                        // The code text travels in the intent action, and the flag is true only
                        // for result code 12.
                        onCodeRetrieved?.invoke(ScannedData(data.action!!, true))
                    }
                    ZxingActions.TYPED_CODE_RESULT_CODE -> {
                        onCodeRetrieved?.invoke(ScannedData(data.action!!, false))
                    }
                    else -> {
                        // parseActivityResult gives null when the request code is not the
                        // integrator's, so a null or contentless result is ignored.
                        val result: IntentResult? =
                            IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

                        if (result?.contents != null)
                            onCodeRetrieved?.invoke(ScannedData(result.contents, false))
                    }
                }
            }
        }

        // Runs on every outcome, including cancel, so the wrapper never stays on screen.
        finish()
    }
}
