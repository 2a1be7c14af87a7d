/*
 * Picks the next step once the leftover session request ends, based on the static RenrirexSDK
 * config.
 */
package vn.renrirex.ekyc

import vn.renrirex.ekyc.utils.Helpers

private class LeftoverSessionEndAction(
    private val localStartFrontForResult: () -> Unit,
    private val sdk: RenrirexSDK,
    private val customerHandler: RenrirexHandler,
    private val localStartNFCForResult: () -> Unit
) : () -> Unit {
    override fun invoke() {
        Helpers.printLog("leftoverSession: End of request")
        // Image capture takes priority: when it is on, front capture starts and the QR and NFC
        // branches are not used.
        if (RenrirexSDK.config.captureImage) {
            localStartFrontForResult()
        } else {
            if (RenrirexSDK.config.requireQRCode) {
                // A QR code is requested only when one is required and none is stored yet; NFC
                // starts after it.
                if (RenrirexSDK.qrCode.isNullOrEmpty()) {
                    sdk.startQRCodeForResult(customerHandler) {
                        localStartNFCForResult()
                    }
                } else {
                    localStartNFCForResult()
                }
            } else {
                localStartNFCForResult()
            }
        }
    }
}
