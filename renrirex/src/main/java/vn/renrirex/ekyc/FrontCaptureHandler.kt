/*
 * Handles a front card capture: it decodes the image into RenrirexSDK.frontBitmap and sends the
 * base64 data for processing. On success it turns the response into RenrirexSDK.renrirexResult, then
 * hands sendDone a block that starts the liveness step; failures and timeouts go straight to the
 * callback.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.FrontResult
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.models.toRenrirexResult
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.BitmapUtil

class FrontCaptureHandler(
    handler: RenrirexHandler,
    private val renrirexRawDataProcessor: IRenrirexRawDataProcessor,
    private val localStartLivenessForResult: () -> Unit
) : RenrirexCaptureHandler(
    handler
) {
    override fun process(base64: String, mediaType: RenrirexSDKMediaType, callback: RenrirexSDKCallback) {
        RenrirexSDK.frontBitmap = BitmapUtil.base64ToBitmap(base64)

        // The request is always labelled FRONT, whatever mediaType the caller passed in.
        renrirexRawDataProcessor.processCaptureData(base64,
            RenrirexSDKMediaType.FRONT, object :
                Client.RequestListener {
                override fun success(jsonObject: JSONObject) {
                    val data = FrontResult.fromJson(jsonObject.toString())
                    // Set before sendDone is called, so the result is in place before the liveness
                    // block can run.
                    RenrirexSDK.renrirexResult = data.toRenrirexResult()

                    callback.sendDone {
                        localStartLivenessForResult()
                    }
                }

                override fun fail(error: RenrirexError) {
                    callback.sendError(error.code, error.messageError)
                }

                override fun timeout() {
                    callback.sendExpired()
                }
            }
        )
    }
}
