/*
 * For eKYC flows, requests the session's stored data and keeps the parsed front result on
 * RenrirexSDK; if the request fails or times out, it shows an error where needed and hides the
 * progress view.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.R
import vn.renrirex.ekyc.managers.KLPLanguageManager
import vn.renrirex.ekyc.models.FrontResult
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.networks.RenrirexAPI
import vn.renrirex.ekyc.utils.Helpers
import vn.renrirex.ekyc.views.ProgressView

internal suspend fun fetchDataBeforeConfirm(flow: String, dataPath: String, session: String, sdk: RenrirexSDK) {
    // A flow whose name lacks "ekyc" makes no request, and RenrirexSDK.frontResult keeps whatever
    // value it had before.
    if (flow.contains("ekyc")) {
        RenrirexAPI.getData(dataPath, session, object : Client.RequestListener {
            override fun success(jsonObject: JSONObject) {
                // Replaces the shared front result with the full response parsed again from its
                // JSON text.
                RenrirexSDK.frontResult = FrontResult.fromJson(jsonObject.toString())
            }

            override fun fail(error: RenrirexError) {
                Helpers.printLog("Error message: " + error.message)
                // Error code 12 appends the retry label to the server message; every other code
                // shows the server message alone, under a title passed through KLPLanguageManager.
                if (error.code == 12) {
                    val title: String = sdk.activity.getString(R.string.klp_error_occurred_title)
                    val message: String? = error.messageError + ", " + sdk.activity.getString(R.string.klp_button_retry)
                    Helpers.showDialog(
                        sdk.activity,
                        title,
                        message,
                        R.drawable.ic_sad_face
                    )
                } else {
                    val title: String = KLPLanguageManager.get(sdk.activity.getString(R.string.klp_error_occurred_title))
                    val message: String? = error.messageError
                    Helpers.showDialog(sdk.activity, title, message, R.drawable.ic_sad_face)
                }
                // Runs on both error branches, after the dialog has been requested.
                ProgressView.hideProgress()
            }

            // A timeout shows no dialog and only hides the progress view.
            override fun timeout() {
                ProgressView.hideProgress()
            }
        })
    }
}
