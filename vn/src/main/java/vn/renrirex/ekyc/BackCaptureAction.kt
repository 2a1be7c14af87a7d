/*
 * Starts the back-side card capture and decides where the flow goes next. The captured base64
 * image is decoded into RenrirexSDK.backBitmap and sent to the raw data processor as BACK. A
 * successful response is parsed into RenrirexSDK.backResult, and once the capture screen reports
 * done, its card_type steers the next step. Chip cards, whose card_type contains "eid", go to NFC
 * or liveness, sometimes after a QR scan, while other cards go straight to liveness. Errors,
 * timeouts and expiry are forwarded to the capture callback, the handler or the general error
 * lambda.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.BackResult
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.BitmapUtil
import vn.renrirex.ekyc.utils.Common
import vn.renrirex.ekyc.utils.Helpers

class BackCaptureAction(
    private val renrirexHandler: RenrirexHandler,
    private val renrirexRawDataProcessor: IRenrirexRawDataProcessor,
    private val sdk: RenrirexSDK,
    private val localStartNFCForResult: () -> Unit,
    private val localStartStrictLivenessForResult: () -> Unit,
    private val localStartLivenessForResult: () -> Unit,
    private val onGeneralError: (RenrirexSDKResultCode) -> Unit
) : () -> Unit {
    override fun invoke() {
        sdk.startCaptureForResult(
            mediaType = RenrirexSDKMediaType.BACK,
            captureHandler = object : RenrirexCaptureHandler() {
                override fun onExpired() {
                    renrirexHandler.onExpired()
                }

                override fun process(
                    base64: String,
                    mediaType: RenrirexSDKMediaType,
                    callback: RenrirexSDKCallback
                ) {
                    // The bitmap is stored before the upload, so it is set whatever the server
                    // answers.
                    RenrirexSDK.backBitmap = BitmapUtil.base64ToBitmap(base64)
                    renrirexRawDataProcessor.processCaptureData(
                        data = base64,
                        type = RenrirexSDKMediaType.BACK,
                        requestListener = object : Client.RequestListener {
                            override fun success(jsonObject: JSONObject) {
                                RenrirexSDK.backResult = BackResult.fromJson(jsonObject.toString())
                                callback.sendDone {
                                    // A null card_type counts as not containing "eid", because the
                                    // safe call yields null and null == true is false. Such a card
                                    // skips QR and NFC and goes to liveness.
                                    if (RenrirexSDK.backResult.card_type?.contains("eid") == true) {
                                        // A QR scan is added only for eid24_back cards when a QR
                                        // code is required and none has been scanned yet. For
                                        // example, card_type eid24_back with rawQRCodeScanned
                                        // empty and requireQRCode true opens the scanner, while
                                        // the same card with a code already scanned goes straight
                                        // to NFC or liveness.
                                        if (RenrirexSDK.rawQRCodeScanned.isEmpty() && RenrirexSDK.backResult.card_type == "eid24_back" && RenrirexSDK.config.requireQRCode) {
                                            sdk.startQRCodeForResult() {
                                                // After the scan, NFC runs if it is enabled;
                                                // otherwise liveness runs, using the strict variant
                                                // when the configured version equals SEMI_ACTIVE.
                                                if (RenrirexSDK.config.useNFC) {
                                                    localStartNFCForResult()
                                                } else {
                                                    if (RenrirexSDK.config.livenessVersion == Common.LIVENESS_VERSION.SEMI_ACTIVE.version) {
                                                        localStartStrictLivenessForResult()
                                                    } else {
                                                        localStartLivenessForResult()
                                                    }
                                                }
                                            }
                                        } else {
                                            if (RenrirexSDK.config.useNFC) {
                                                localStartNFCForResult()
                                            } else {
                                                if (RenrirexSDK.config.livenessVersion == Common.LIVENESS_VERSION.SEMI_ACTIVE.version) {
                                                    localStartStrictLivenessForResult()
                                                } else {
                                                    localStartLivenessForResult()
                                                }
                                            }
                                        }
                                    } else {
                                        if (RenrirexSDK.config.livenessVersion == Common.LIVENESS_VERSION.SEMI_ACTIVE.version) {
                                            localStartStrictLivenessForResult()
                                        } else {
                                            localStartLivenessForResult()
                                        }
                                    }
                                }
                            }

                            override fun fail(error: RenrirexError) {
                                Helpers.printLog("error: $error ${error.messageError}")
                                callback.sendError(error.messageError)
                            }

                            override fun timeout() {
                                callback.sendExpired()
                            }
                        }
                    )
                }

                override fun onError(resultCode: RenrirexSDKResultCode) {
                    onGeneralError(resultCode)
                }
            },
            challenge = RenrirexSDK.frontResult.card_type == "eid24_front"
        )
    }
}
