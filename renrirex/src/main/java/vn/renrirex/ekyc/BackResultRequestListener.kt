/*
 * Handles the back card response: it stores the parsed BackResult in RenrirexSDK.backResult and
 * hands sendDone a block that picks the next step from the card type and config. Failures and
 * timeouts go to the callback.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.BackResult
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.Helpers

class BackResultRequestListener(
    private val callback: RenrirexSDKCallback,
    private val sdk: RenrirexSDK,
    private val customerHandler: RenrirexHandler,
    private val localStartNFCForResult: () -> Unit,
    private val localStartLivenessForResult: () -> Unit
) : Client.RequestListener {

    override fun success(jsonObject: JSONObject) {
        RenrirexSDK.backResult = BackResult.fromJson(jsonObject.toString())

        callback.sendDone {
            // Only card types containing "eid" can lead to the QR or NFC steps; any other type, or
            // a null type, goes straight to liveness.
            if (RenrirexSDK.backResult.card_type?.contains("eid") == true) {
                // The QR step applies only to eid24_back with no stored QR code and requireQRCode
                // set; in every other case control falls through to the NFC check.
                if (RenrirexSDK.qrCode.isNullOrEmpty() && RenrirexSDK.backResult.card_type == "eid24_back") {
                    if (RenrirexSDK.config.requireQRCode) {
                        sdk.startQRCodeForResult(customerHandler) {
                            if (RenrirexSDK.config.useNFC) {
                                localStartNFCForResult()
                            } else {
                                localStartLivenessForResult.invoke()
                            }
                        }
                        // Returning here stops liveness from starting alongside the QR flow, whose
                        // own callback then chooses NFC or liveness.
                        return@sendDone
                    }
                }

                if (RenrirexSDK.config.useNFC) {
                    localStartNFCForResult()
                    return@sendDone
                }
            }
            // Reached for non-eid cards, and for eid cards when useNFC is off.
            localStartLivenessForResult.invoke()
        }
    }

    override fun fail(error: RenrirexError) {
        Helpers.printLog("error: $error ${error.messageError}")
        callback.sendError(error.code, error.messageError)
    }

    override fun timeout() {
        callback.sendExpired()
    }
}
