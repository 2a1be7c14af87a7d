/*
 * Makes the back-of-card capture step a callable object. Invoking it opens the back capture,
 * decodes the image into RenrirexSDK.backBitmap, sends it to the raw-data processor and stores the
 * parsed BackResult. When the callback finishes, it picks the next step through the two injected
 * lambdas: NFC or liveness, sometimes with a QR scan first. Processing errors and timeouts go to
 * the capture callback, and the chain stops there.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.BackResult
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.BitmapUtil
import vn.renrirex.ekyc.utils.Helpers

private class RenrirexSDKStartLocalStartBackForResult(
    private val sdk: RenrirexSDK,
    private val customerHandler: RenrirexHandler,
    private val renrirexRawDataProcessor: IRenrirexRawDataProcessor,
    private val localStartNFCForResult: () -> Unit,
    private val localStartLivenessForResult: () -> Unit) : () -> Unit {
    override fun invoke() {
        // The final argument is true only for an eid24_front card when QR codes are required. It
        // is read from frontResult each time invoke runs.
        sdk.startCaptureForResult(
            RenrirexSDKMediaType.BACK,
            object : RenrirexCaptureHandler(customerHandler) {
                override fun process(base64: String, mediaType: RenrirexSDKMediaType, callback: RenrirexSDKCallback) {
                    RenrirexSDK.backBitmap = BitmapUtil.base64ToBitmap(base64)
                    renrirexRawDataProcessor.processCaptureData(
                        base64,
                        RenrirexSDKMediaType.BACK,
                        object : Client.RequestListener {
                            override fun success(jsonObject: JSONObject) {
                                RenrirexSDK.backResult = BackResult.fromJson(jsonObject.toString())
                                callback.sendDone {
                                    // Any card_type containing "eid" leads to NFC when useNFC is
                                    // set and to liveness otherwise. A null or other type goes
                                    // straight to liveness. For example, "eid24_back" with no
                                    // stored qrCode and requireQRCode set first runs a QR scan,
                                    // ignores its scanned value, and then makes the same
                                    // NFC-or-liveness choice.
                                    if (RenrirexSDK.backResult.card_type?.contains("eid") == true) {
                                        if (RenrirexSDK.qrCode.isNullOrEmpty() && RenrirexSDK.backResult.card_type == "eid24_back" && RenrirexSDK.config.requireQRCode) {
                                            sdk.startQRCodeForResult(customerHandler) { _ ->
                                                if (RenrirexSDK.config.useNFC) {
                                                    localStartNFCForResult()
                                                } else {
                                                    localStartLivenessForResult()
                                                }
                                            }
                                        } else {
                                            if (RenrirexSDK.config.useNFC) {
                                                localStartNFCForResult()
                                            } else {
                                                localStartLivenessForResult()
                                            }
                                        }
                                    } else {
                                        localStartLivenessForResult()
                                    }
                                }
                            }

                            override fun fail(error: RenrirexError) {
                                Helpers.printLog("error: $error ${error.messageError}")
                                callback.sendError(error.code, error.messageError)
                            }

                            override fun timeout() {
                                callback.sendExpired()
                            }
                        },
                    )
                }
            },
            RenrirexSDK.frontResult.card_type == "eid24_front" && RenrirexSDK.config.requireQRCode
        )
    }
}
