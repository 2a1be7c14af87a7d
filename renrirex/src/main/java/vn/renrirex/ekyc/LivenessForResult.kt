/*
 * Runs the liveness capture with the SDK's face data, sends the face image to the raw data
 * processor, and on success picks how the flow ends. Passport flows and flows without captureImage
 * confirm in the background via backgroundConfirm. Otherwise the capture screen finishes and the
 * confirm screen opens. Errors and timeouts go back to the capture callback.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.BitmapUtil

internal class LivenessForResult(
    private val sdk: RenrirexSDK,
    private val customerHandler: RenrirexHandler,
    private val rawDataProcessor: IRenrirexRawDataProcessor,
    private val session: String,
    private val localStartConfirmForResult: () -> Unit
) : () -> Unit {
    override fun invoke() {
        sdk.startLivenessForResult(sdk.faceData, object :
            RenrirexCaptureHandler(customerHandler) {
            override fun process(
                base64: String,
                mediaType: RenrirexSDKMediaType,
                callback: RenrirexSDKCallback
            ) {
                // Keeps the decoded face image on RenrirexSDK before the upload.
                RenrirexSDK.faceBitmap = BitmapUtil.base64ToBitmap(base64)
                rawDataProcessor.processLivenessData( base64, object : Client.RequestListener {
                    override fun success(jsonObject: JSONObject) {
                        // Passport is checked first, so a passport flow confirms in the background
                        // even when captureImage is true.
                        if (RenrirexSDK.config.documentType == RenrirexSDKMediaType.PASSPORT) {
                            backgroundConfirm(sdk, session, customerHandler, callback)
                            return
                        }
                        if (RenrirexSDK.config.captureImage) {
                            callback.sendDone {
                                localStartConfirmForResult()
                            }
                        } else {
                            backgroundConfirm(sdk, session, customerHandler, callback)
                        }
                    }

                    override fun fail(error: RenrirexError) {
                        callback.sendError(error.code, error.messageError)
                    }

                    override fun timeout() {
                        callback.sendExpired()
                    }

                })
            }
        })
    }
}
