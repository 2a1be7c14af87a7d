/*
 * Picks the first capture step using only the global RenrirexSDK config and the stored QR code.
 */
package vn.renrirex.ekyc

import vn.renrirex.ekyc.utils.Helpers

/**
 * Runs after the leftover session request: starts front capture when enabled,
 * otherwise the QR code step when it is required and missing, then NFC.
 */
internal class RenrirexStartFlowAction(
    private val localStartFront: () -> Unit,
    private val sdk: RenrirexSDK,
    private val customerHandler: RenrirexHandler,
    private val localStartNFC: () -> Unit
) : () -> Unit {
    override fun invoke() {
        Helpers.printLog("leftoverSession: End of request")
        // Front capture takes priority: when captureImage is on, neither the QR step nor NFC is
        // started here.
        if (RenrirexSDK.config.captureImage) localStartFront.invoke()
        else {
            // For example, with requireQRCode true and qrCode null or empty, the QR step runs and
            // its result starts NFC; if a code is already stored, NFC starts at once.
            if (RenrirexSDK.config.requireQRCode && RenrirexSDK.qrCode.isNullOrEmpty()) {
                sdk.startQRCodeForResult(customerHandler) {
                    localStartNFC.invoke()
                }
            } else {
                localStartNFC.invoke()
            }
        }
    }
}
