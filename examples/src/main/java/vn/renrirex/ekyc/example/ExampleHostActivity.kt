/*
 * onCreate puts a single TextView on screen, then takes one of two paths. With EXTRA_NFC it builds
 * a RenrirexNFCSDK whose listener writes the chip result into the view, keeps it in nfcSdk so
 * onNewIntent can forward tags, and stops there. Otherwise it parses the steps, gets a session in
 * a coroutine and starts the SDK, whose outcome comes back through onActivityResult.
 */
package vn.renrirex.ekyc.example

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.jmrtd.lds.icao.DG1File
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.callback.RenrirexNFCListener
import vn.renrirex.ekyc.core.config.KLPConstant
import vn.renrirex.ekyc.core.model.dto.NFCRawData
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.nfc.result.NfcErrorType
import vn.renrirex.ekyc.kalapasdk.RenrirexNFCSDK
import vn.renrirex.ekyc.kalapasdk.RenrirexSDK

/**
 * A host app's screen: gets a session from the backend, runs the SDK's default flow with the steps
 * it is given and shows what came back; or, given an NFC mode, reads the card's chip with
 * RenrirexNFCSDK and shows what its listener got.
 */
class ExampleHostActivity : AppCompatActivity() {
    lateinit var resultView: TextView
    /**
     * Null on the default flow, where onNewIntent forwards nothing.
     */
    internal var nfcSdk: RenrirexNFCSDK? = null

    companion object {
        const val EXTRA_BASE_URL = "base_url"
        const val EXTRA_STEPS = "steps"
        /** "with_mrz", "scan_mrz" (the SDK scans the MRZ first) or "without_ui". */
        const val EXTRA_NFC = "nfc"
        const val EXTRA_MRZ = "mrz"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultView = TextView(this).apply { text = "Verifying…" }
        setContentView(resultView)
        // Both paths need the base URL; a missing extra throws here.
        val baseURL = intent.getStringExtra(EXTRA_BASE_URL)!!
        // The return leaves onCreate, so the NFC path never reads the steps extra.
        intent.getStringExtra(EXTRA_NFC)?.let { return readChip(it, baseURL) }
        // Comma-separated SDKStep names, trimmed: "MRZ, NFC" gives [MRZ, NFC]; an unknown name
        // throws IllegalArgumentException.
        val steps = intent.getStringExtra(EXTRA_STEPS)!!.split(",").map { SDKStep.valueOf(it.trim()) }
        lifecycleScope.launch {
            val session = RenrirexSDK.getSession(
                baseURL, "Bearer example-key", KLPConstant.Flow.EKYC, verifyCheck = true, fraudCheck = false,
                strictQualityCheck = false, cardSidesCheck = true, acceptedDocuments = listOf("CCCD")
            )
            // Started with the session's token once getSession returns.
            RenrirexSDK.Builder(applicationContext, RenrirexSDKConfig(baseURL, steps)).build()
                .start(this@ExampleHostActivity, session.token)
        }
    }

    private fun readChip(mode: String, baseURL: String) {
        val sdk = RenrirexNFCSDK.builder()
            .setSdkConfig(RenrirexSDKConfig(baseURL, listOf(SDKStep.MRZ, SDKStep.NFC)))
            .setBaseUrl(baseURL)
            .setMrzLines(if (mode == "scan_mrz") "" else intent.getStringExtra(EXTRA_MRZ)!!)
            .setListener(object : RenrirexNFCListener {
                override fun onNfcReadSuccess(data: NFCRawData) {
                    // Parses DG1 with jmrtd and shows its MRZ on one line.
                    resultView.text = "Chip read: ${DG1File(data.dg1.inputStream()).mrzInfo}".replace("\n", "")
                }

                override fun onNfcReadError(error: NfcErrorType) {
                    resultView.text = "Chip not read: $error"
                }
            })
            .build()
        nfcSdk = sdk
        // startWithUI is called from a coroutine; startWithoutUI is called directly.
        if (mode == "without_ui") sdk.startWithoutUI(this) else lifecycleScope.launch { sdk.startWithUI(this@ExampleHostActivity) }
    }

    /** NFC tags reach the host activity; the SDK reads them. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        nfcSdk?.onNewIntent(intent)
    }

    @Deprecated("The SDK reports through the activity result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the SDK's request code is handled.
        if (requestCode != RenrirexSDK.REQUEST_CODE) return
        // The code is null when the result carries no SDKException under "sdk_error".
        resultView.text = if (resultCode == RESULT_OK) {
            "Verified: ${CaptureSDK.sdkState.result}"
        } else {
            "Not verified: ${(data?.getSerializableExtra("sdk_error") as? SDKException)?.code}"
        }
    }
}
