/*
 * Runs when the leftover-session request ends and picks the next step. It starts front capture if
 * image capture is configured, otherwise a QR scan then NFC if a QR code is required but none is
 * scanned, otherwise NFC.
 */
package vn.renrirex.ekyc

import vn.renrirex.ekyc.utils.Helpers

class LeftoverEndAction(
    private val localStartFrontForResult: () -> Unit,
    private val sdk: RenrirexSDK,
    private val localStartNFCForResult: () -> Unit
) : () -> Unit {
    override fun invoke() {
        Helpers.printLog("leftoverSession: End of request")
        if (RenrirexSDK.config.captureImage) {
            localStartFrontForResult()
        } else if (RenrirexSDK.config.requireQRCode && RenrirexSDK.rawQRCodeScanned.isEmpty()) {
            sdk.startQRCodeForResult {
                localStartNFCForResult()
            }
        } else {
            localStartNFCForResult()
        }
    }
}
