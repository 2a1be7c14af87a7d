/*
 * Handles the front-side card capture. The captured base64 image is decoded into
 * RenrirexSDK.frontBitmap and sent to the raw data processor. A successful response is parsed into a
 * front result that replaces RenrirexSDK.renrirexResult, and once the capture screen reports done, the
 * liveness step matching the configured version starts. Failures and timeouts go back through the
 * capture callback, while expiry and general errors go to the handler and error lambda given at
 * construction.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.FrontResult
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.models.toRenrirexResult
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.BitmapUtil
import vn.renrirex.ekyc.utils.Common

class FrontCaptureHandler(
    private val renrirexHandler: RenrirexHandler,
    private val renrirexRawDataProcessor: IRenrirexRawDataProcessor,
    private val localStartStrictLivenessForResult: () -> Unit,
    private val localStartLivenessForResult: () -> Unit,
    private val onGeneralError: (RenrirexSDKResultCode) -> Unit
) : RenrirexCaptureHandler() {
    override fun onExpired() {
        renrirexHandler.onExpired()
    }

    override fun process(
        base64: String,
        mediaType: RenrirexSDKMediaType,
        callback: RenrirexSDKCallback
    ) {
        RenrirexSDK.frontBitmap = BitmapUtil.base64ToBitmap(base64)
        // The upload is always tagged FRONT, whatever the mediaType argument says.
        renrirexRawDataProcessor.processCaptureData(
            data = base64,
            type = RenrirexSDKMediaType.FRONT,
            requestListener = object : Client.RequestListener {
                override fun success(jsonObject: JSONObject) {
                    val frontResult = FrontResult.fromJson(jsonObject.toString())
                    RenrirexSDK.renrirexResult =
                        toRenrirexResult(frontResult)
                    callback.sendDone {
                        if (RenrirexSDK.config.livenessVersion == Common.LIVENESS_VERSION.SEMI_ACTIVE.version) {
                            localStartStrictLivenessForResult()
                        } else {
                            localStartLivenessForResult()
                        }
                    }
                }

                override fun fail(error: RenrirexError) {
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
}
