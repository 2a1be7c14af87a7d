/*
 * Launches the back-of-card capture and passes the captured image to the raw data processor. A
 * BackDataListener receives the result, together with the NFC and liveness launchers for the next
 * step.
 */
package vn.renrirex.ekyc

import vn.renrirex.ekyc.utils.BitmapUtil

internal class StartBackForResult(private val sdk: RenrirexSDK, private val customerHandler: RenrirexHandler, private val rawDataProcessor: IRenrirexRawDataProcessor, private val localStartNFCForResult: () -> Unit, private val localStartLivenessForResult: () -> Unit) : () -> Unit {
    override fun invoke() {
        // The last argument is true only when the stored front result's card_type is exactly
        // "eid24_front", so the front step must have stored its result first.
        sdk.startCaptureForResult(
            RenrirexSDKMediaType.BACK,
            object : RenrirexCaptureHandler(customerHandler) {
                override fun process(
                    base64: String,
                    mediaType: RenrirexSDKMediaType,
                    callback: RenrirexSDKCallback
                ) {
                    // Keeps the decoded back image on RenrirexSDK before the upload starts.
                    RenrirexSDK.backBitmap = BitmapUtil.base64ToBitmap(base64)
                    rawDataProcessor.processCaptureData(
                        base64,
                        RenrirexSDKMediaType.BACK,
                        BackDataListener(
                            callback,
                            sdk,
                            customerHandler,
                            localStartNFCForResult,
                            localStartLivenessForResult
                        )
                    )
                }
            }, RenrirexSDK.frontResult.card_type == "eid24_front"
        )
    }

}
