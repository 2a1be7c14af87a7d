/*
 * QR code callback that ignores the received code and starts NFC.
 */
package vn.renrirex.ekyc

private class StartNFCAfterQRCode(
    private val localStartNFCForResult: () -> Unit
) : (String) -> Unit {
    override fun invoke(qrCode: String) {
        localStartNFCForResult()
    }
}
