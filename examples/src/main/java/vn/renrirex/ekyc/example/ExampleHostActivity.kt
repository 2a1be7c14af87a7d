package vn.renrirex.ekyc.example

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.config.KLPConstant
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.kalapasdk.RenrirexSDK

/**
 * A host app's screen: gets a session from the backend, runs the SDK's default flow with the steps
 * it is given and shows what came back.
 */
class ExampleHostActivity : AppCompatActivity() {
    lateinit var resultView: TextView

    companion object {
        const val EXTRA_BASE_URL = "base_url"
        const val EXTRA_STEPS = "steps"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultView = TextView(this).apply { text = "Verifying…" }
        setContentView(resultView)
        val baseURL = intent.getStringExtra(EXTRA_BASE_URL)!!
        val steps = intent.getStringExtra(EXTRA_STEPS)!!.split(",").map { SDKStep.valueOf(it.trim()) }
        lifecycleScope.launch {
            val session = RenrirexSDK.getSession(
                baseURL, "Bearer example-key", KLPConstant.Flow.EKYC, verifyCheck = true, fraudCheck = false,
                strictQualityCheck = false, cardSidesCheck = true, acceptedDocuments = listOf("CCCD")
            )
            RenrirexSDK.Builder(applicationContext, RenrirexSDKConfig(baseURL, steps)).build()
                .start(this@ExampleHostActivity, session.token)
        }
    }

    @Deprecated("The SDK reports through the activity result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != RenrirexSDK.REQUEST_CODE) return
        resultView.text = if (resultCode == RESULT_OK) {
            "Verified: ${CaptureSDK.sdkState.result}"
        } else {
            "Not verified: ${(data?.getSerializableExtra("sdk_error") as? SDKException)?.code}"
        }
    }
}
