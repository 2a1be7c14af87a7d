/*
 * Handles a scanned QR code. With an active session it first submits the raw text to the server;
 * without one it finishes at once. In both cases success ends by passing the raw text to
 * onQRCodeDetected.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.networks.RenrirexAPI

class QRCodeResultHandler(private val onQRCodeDetected: ((String) -> Unit)) : RenrirexQRCodeHandler() {
    override fun process(rawQRCode: String, callback: RenrirexSDKCallback) {
        if (RenrirexSDK.session.isNotEmpty()) {
            RenrirexAPI.submitQRCode(rawQRCode, object : Client.RequestListener {
                override fun success(jsonObject: JSONObject) {
                    // onQRCodeDetected runs inside the done action only after the server accepts
                    // the code, never on failure or timeout.
                    callback.sendDone { onQRCodeDetected(rawQRCode) }
                }

                override fun fail(error: RenrirexError) {
                    callback.sendError(error.messageError)
                }

                override fun timeout() {
                   callback.sendExpired()
                }
            })
        } else {
            callback.sendDone { onQRCodeDetected(rawQRCode) }
        }
    }

    override fun onExpired() {
    }
}
