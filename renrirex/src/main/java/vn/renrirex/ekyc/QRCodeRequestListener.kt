/*
 * Relays the outcome of a QR code request to the SDK callback: on success it gives sendDone an
 * action that passes the raw QR code to onQRCodeDetected, a failure forwards the error code and
 * message, and a timeout reports expiry.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client

internal class QRCodeRequestListener(private val callback: RenrirexSDKCallback,
                                     private val onQRCodeDetected: (String) -> Unit,
                                     private val rawQRCode: String) : Client.RequestListener {
    override fun success(jsonObject: JSONObject) {
        callback.sendDone { onQRCodeDetected.invoke(rawQRCode) }
    }

    override fun fail(error: RenrirexError) {
        callback.sendError(error.code, error.messageError)
    }

    override fun timeout() {
        callback.sendExpired()
    }
}
