/*
 * Runs a barcode scanner screen that can be switched into NFC-reading mode and hands the value it
 * reads back to the caller as an activity result. onCreate ties a CaptureManager to the scanner
 * view. When the launch extras ask for NFC, it also prepares a PendingIntent so that tag
 * dispatches come back into this instance through onNewIntent. The cameraEnabled property is the
 * single switch between camera and NFC modes. onResume and onPause start and stop the capture
 * manager and NFC foreground dispatch in pairs. NFC values finish with result code 12 and manually
 * typed values with 11, each carried as the result Intent's action.
 */
package com.zalmefen.codescanner.zxing

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.nfc.Tag
import android.nfc.tech.MifareUltralight
import android.nfc.tech.Ndef
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.zalmefen.codescanner.EnterManuallyDialog
import com.zalmefen.codescanner.NfcPayloadParser
import com.zalmefen.codescanner.R
import com.zalmefen.codescanner.databinding.ActivityCodeScannerBinding
import com.zalmefen.logging.LoggerManager
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CodeScannerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCodeScannerBinding

    private lateinit var capture: CaptureManager
    private lateinit var barcodeScannerView: DecoratedBarcodeView

    private var nfcAdapter: NfcAdapter? = null
    private lateinit var nfcManager: NfcManager
    private var pendingIntent: PendingIntent? = null
    private var supportNfc: Boolean = false

    /**
     * Tag parsing launched from onNewIntent runs here, off the main thread. onDestroy cancels this
     * scope, so pending parses stop with the activity.
     */
    val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Side effects run only when the value changes. In onCreate, disableNfc assigns true while the
     * value is already true, so no view work runs there. The backing field is stored even when the
     * value is unchanged.
     */
    internal var cameraEnabled = true
        set(value) {
            if (value != field) {
                if (value) {
                    if (::barcodeScannerView.isInitialized) barcodeScannerView.resume()
                    binding.nfcScanTextView.visibility = View.GONE
                    binding.root.findViewById<TextView>(R.id.top_text_view).text = getString(R.string.scan_qr_barcode)
                } else {
                    if (::barcodeScannerView.isInitialized) barcodeScannerView.pause()
                    binding.nfcScanTextView.visibility = View.VISIBLE
                    binding.root.findViewById<TextView>(R.id.top_text_view).text = getString(R.string.scan_nfc)
                }
            }
            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras or a missing key both leave NFC support off.
        supportNfc = intent?.extras?.getBoolean("nfc_enabled") ?: false
        val recommendationText = intent?.extras?.getString("message_key")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_code_scanner)

        binding.buttonEnterSerial.onClick = {
            showEnterManuallyDialog()
        }

        // The button stays hidden unless the NFC branch below shows it.
        binding.buttonEnableNfc.isVisible = false

        if (recommendationText != null) {
            binding.recommendationCard.isVisible = true
            binding.recommendationCard.text = recommendationText
        } else {
            this.binding.recommendationCard.isVisible = false
        }

        binding.buttonEnableNfc.onClick = {
            handleNfcButtonClick()
        }

        barcodeScannerView = binding.zxingBarcodeScanner

        barcodeScannerView.setStatusText("")

        capture = CaptureManager(this, barcodeScannerView)
        // The manager must read the launch intent and saved state before decode() starts scanning.
        capture.initializeFromIntent(intent, savedInstanceState)
        capture.decode()

        if (supportNfc) {
            try {
                binding.buttonEnableNfc.isVisible = true
                nfcManager = getSystemService(Context.NFC_SERVICE) as NfcManager
                nfcAdapter = nfcManager.defaultAdapter

                // On a device with no adapter, supportNfc stays true and pendingIntent stays null.
                // Every later NFC call goes through nfcAdapter?. so those calls become no-ops.
                if (nfcAdapter != null) {
                    // SINGLE_TOP makes a discovered tag arrive at this running instance through
                    // onNewIntent instead of starting a new activity. FLAG_MUTABLE lets the system
                    // add the tag extras to the intent.
                    val intent = Intent(this, javaClass)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    pendingIntent = PendingIntent
                            .getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE)
                }
            } catch (e: Exception) {
                Toast.makeText(this,
                        getString(R.string.error_loading_nfc_reader),
                        Toast.LENGTH_LONG).show()
                LoggerManager.logger.report(e, "Error when loading NFC reader")
                disableNfc()
            }
        } else {
            disableNfc()
        }
    }

    /**
     * Clearing supportNfc makes onResume, onPause and onNewIntent skip every NFC step from now on.
     * It also forces camera mode.
     */
    private fun disableNfc() {
        cameraEnabled = true
        supportNfc = false
        binding.buttonEnableNfc.isVisible = false
        binding.root.findViewById<TextView>(R.id.top_text_view).text = getString(R.string.scan_qr_barcode)
    }

    private fun handleNfcButtonClick() {
        cameraEnabled = !cameraEnabled
    }

    override fun onResume() {
        super.onResume()

        capture.onResume()
        // Every resume returns to camera mode. A user who switched to NFC is back on the camera
        // after the screen is paused and resumed.
        cameraEnabled = true

        try {
            if (supportNfc) {
                val filter = IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
                // Each inner array lists technologies that must all be present, and a tag matches
                // if any inner array matches. So a tag with either Ndef or MifareUltralight is
                // dispatched here.
                val nfcTechLists = arrayOf(
                        arrayOf(Ndef::class.java.name),
                        arrayOf(MifareUltralight::class.java.name)
                )

                nfcAdapter?.enableForegroundDispatch(this, pendingIntent, arrayOf(filter), nfcTechLists)
            }
        } catch (e: Exception) {
            Toast.makeText(this,
                    getString(R.string.error_loading_nfc_reader),
                    Toast.LENGTH_LONG).show()
            LoggerManager.logger.report(e, "Error when loading NFC reader")
            disableNfc()
        }
    }

    override fun onPause() {
        super.onPause()

        capture.onPause()

        if (supportNfc) {
            // Foreground dispatch may only stay active while the activity is in the foreground, so
            // it is turned off in every pause.
            nfcAdapter?.disableForegroundDispatch(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        coroutineScope.cancel()
        capture.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (supportNfc) {
            try {
                if (nfcAdapter != null) {
                    // The reference is shared with the background parsing block so that block can
                    // store its value. It starts as an empty string.
                    val nfcStringResult = AtomicReference<String?>("")
                    // Canary
                    if (intent.extras?.containsKey(NfcAdapter.EXTRA_NDEF_MESSAGES) == true) {
                        intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)?.getOrNull(0)?.let { ndefMessage ->
                            val records: Array<NdefRecord> = (ndefMessage as NdefMessage).records
                            // Only the first message is used, and its second record is taken as
                            // the payload. A message with fewer than two records throws here, and
                            // the catch below shows the read-error toast.
                            val message = records[1].payload
                            val parser = NfcPayloadParser()
                            nfcStringResult.set(parser.parseNdefBytePayload(message))
                            // In this branch, parsing and finishing both run on the main thread,
                            // inside onNewIntent.
                            finishWithResult(nfcStringResult.get())
                        } ?: run {
                            LoggerManager.logger.log("Error when parsing ndef payload (Canary)")
                            throw Exception("Error when parsing ndef payload (Canary)")
                        }
                    } else {
                        // Ranger Pro
                        intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)?.let { tag ->
                            this.coroutineScope.launch(
                                    block = CodeScannerActivityNfcTagParsing(tag, nfcStringResult, this)
                            )
                        } ?: run {
                            // These throws are caught by the handler below, which shows a toast
                            // and logs the error rather than crashing.
                            LoggerManager.logger.log("Error when Extracting tag payload from intent (RangerPro)")
                            throw Exception("Error when Extracting tag payload from intent (RangerPro)")
                        }
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(this,
                        getString(R.string.error_reading_nfc_value),
                        Toast.LENGTH_LONG).show()

                LoggerManager.logger.report(e, "Error when parsing NFC payload")
                // After any read failure the screen goes back to camera mode.
                cameraEnabled = true
            }
        }
    }

    internal fun finishWithResult(nfcStringResult: String?) {
        LoggerManager.logger.log("NFC payload found with value of $nfcStringResult")
        // The string becomes the Intent's action, so the caller reads the value from the action. A
        // null value gives an Intent with no action.
        val resultIntent = Intent(nfcStringResult)
        setResult(12, resultIntent)
        finishAfterTransition()
    }

    private fun showEnterManuallyDialog() {
        val dialog = EnterManuallyDialog()
        // Manual entry returns the same action-carrying Intent but with result code 11, so the
        // caller can tell typed values from NFC ones (12).
        dialog.saveAction = { editTextString ->
            val resultIntent = Intent(editTextString)
            setResult(11, resultIntent)
            finishAfterTransition()
        }
        dialog.show(supportFragmentManager, "enterManuallyDialog")
    }
}
