/*
 * Handles a captured front document before liveness starts. It decodes the image into a shared
 * bitmap and sends the base64 data for processing. On success it stores the converted result on
 * RenrirexSDK and gives the callback an action that starts liveness.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.FrontResult
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.models.toRenrirexResult
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.BitmapUtil

internal class LivenessCaptureHandler(
    customerHandler: RenrirexHandler,
    private val renrirexRawDataProcessor: IRenrirexRawDataProcessor,
    private val localStartLiveness: () -> Unit
) : RenrirexCaptureHandler(customerHandler) {
    override fun process(base64: String, mediaType: RenrirexSDKMediaType, callback: RenrirexSDKCallback) {
        // The bitmap is stored before the request, so it stays set even when processing fails.
        RenrirexSDK.frontBitmap = BitmapUtil.base64ToBitmap(base64)
        // The type sent is always FRONT, whatever mediaType the caller passed in.
        renrirexRawDataProcessor.processCaptureData(base64, RenrirexSDKMediaType.FRONT, object : Client.RequestListener {
            override fun success(jsonObject: JSONObject) {
                val response = FrontResult.fromJson(jsonObject.toString())
                RenrirexSDK.renrirexResult = response.toRenrirexResult()
                callback.sendDone { localStartLiveness.invoke() }
            }

            override fun fail(error: RenrirexError) {
                callback.sendError(error.code, error.messageError)
            }

            override fun timeout() {
                callback.sendExpired()
            }
        })
    }

}
