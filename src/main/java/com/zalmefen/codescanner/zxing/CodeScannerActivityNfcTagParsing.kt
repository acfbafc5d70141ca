package com.zalmefen.codescanner.zxing

import android.nfc.Tag
import com.zalmefen.codescanner.NfcPayloadParser
import com.zalmefen.logging.LoggerManager
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// parses the nfc payload and triggers the display of the nfc string on the main thread,
// or the parse failure handling when the payload can't be read
internal class CodeScannerActivityNfcTagParsing(
    private val tagFromIntent: Tag,
    private val nfcString: AtomicReference<String?>,
    private val activity: CodeScannerActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val payLoad = NfcPayloadParser().parseMifareUlTagPayload(tagFromIntent)
            when (payLoad != null) {
                true -> {
                    nfcString.set(payLoad)
                    withContext(Dispatchers.Main, CodeScannerActivityNfcResultFinish(activity, nfcString))
                }
                else -> {
                    LoggerManager.getLogger().log("Error when parsing tag payload (RangerPro)")
                    throw Exception("Error when parsing tag payload (RangerPro)")
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main, CodeScannerActivityNfcReadFailure(activity))
        }
    }
}
