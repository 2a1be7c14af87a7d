/*
 * Adapts the back-capture step to a QR-code callback: the scanned code is ignored and the back
 * capture starts.
 */
package vn.renrirex.ekyc

private class RenrirexSDKStartFrontQrCodeLambda(
    private val localStartBackForResult: () -> Unit) : (String) -> Unit {
    override fun invoke(qrCode: String) {
        localStartBackForResult()
    }
}
