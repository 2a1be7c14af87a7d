/*
 * Runs the front-of-card capture and uploads the image through the raw data processor. On success
 * it parses the response into RenrirexSDK.frontResult, which later steps read. After the capture
 * screen reports done, the flow either opens a QR code scan first or goes straight to the back
 * capture. Failures and timeouts are passed to the capture callback as errors or expiry.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.FrontResult
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.BitmapUtil

internal class FrontForResult(
    private val sdk: RenrirexSDK,
    private val customerHandler: RenrirexHandler,
    private val rawDataProcessor: IRenrirexRawDataProcessor,
    private val localStartBackForResult: () -> Unit
) : () -> Unit {
    override fun invoke() {
        sdk.startCaptureForResult(RenrirexSDKMediaType.FRONT, object :
            RenrirexCaptureHandler(customerHandler) {
            override fun process(
                base64: String,
                mediaType: RenrirexSDKMediaType,
                callback: RenrirexSDKCallback
            ) {
                RenrirexSDK.frontBitmap = BitmapUtil.base64ToBitmap(base64)
                rawDataProcessor.processCaptureData(
                    base64, RenrirexSDKMediaType.FRONT,
                    object : Client.RequestListener {
                        override fun success(jsonObject: JSONObject) {
                            // This is stored before sendDone so that the back step can read its
                            // card_type.
                            RenrirexSDK.frontResult = FrontResult.fromJson(jsonObject.toString())
                            callback.sendDone {
                                // Only an "eid_front" card with requireQRCode set gets the QR
                                // step. The QR result is ignored, and the back capture follows
                                // either way.
                                if (RenrirexSDK.frontResult.card_type == "eid_front" && RenrirexSDK.config.requireQRCode) {
                                    sdk.startQRCodeForResult(customerHandler) { _ -> localStartBackForResult() }
                                } else {
                                    localStartBackForResult()
                                }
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
