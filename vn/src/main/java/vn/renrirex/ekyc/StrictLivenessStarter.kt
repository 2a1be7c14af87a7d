/*
 * Runs the strict liveness check and, on success, picks the next step: a QR scan followed by the
 * NFC screen, the NFC screen directly, or completion. A failed attempt's token is submitted for
 * validation, and errors show a dialog.
 */
package vn.renrirex.ekyc

import vn.renrirex.ekyc.networks.RenrirexAPI

private class StrictLivenessStarter(
    private val sdk: RenrirexSDK,
    private val withNFCScreen: Boolean,
    private val nfcScreen: () -> Unit,
    private val complete: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        sdk.startIProovForResult(object : RenrirexStrictLivenessHandler() {
            override fun process(token: String, callback: RenrirexSDKCallback) {
                if (withNFCScreen) {
                    val config = RenrirexSDK.config
                    // A QR scan is added only when the config requires one and no raw QR text has
                    // been stored yet. The QR process is given the liveness callback and
                    // nfcScreen.
                    if (config.requireQRCode && RenrirexSDK.rawQRCodeScanned.isEmpty()) {
                        sdk.startQRCodeForResult(QRCodeStrictLivenessProcess(callback, nfcScreen))
                    } else {
                        callback.sendDone(nfcScreen)
                    }
                } else {
                    callback.sendDone(complete)
                }
            }

            override fun validateOnFail(token: String) {
                RenrirexAPI.submitStrictLivenessResult(
                    token,
                    StrictLivenessValidateListener(token)
                )
            }

            override fun onExpired() {}
            override fun onError(resultCode: RenrirexSDKResultCode) {
                // Any language value other than exactly "en" falls back to the vi text.
                val message = if (RenrirexSDK.config.language == "en") {
                    resultCode.en
                } else {
                    resultCode.vi
                }
                sdk.showErrorDialog(message)
            }
        })
    }
}
