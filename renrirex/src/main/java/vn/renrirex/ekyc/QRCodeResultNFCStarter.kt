/*
 * Starts NFC when a QR code result arrives and ignores the code itself.
 */
package vn.renrirex.ekyc

internal class QRCodeResultNFCStarter(
    private val localStartNFC: () -> Unit
) : (String) -> Unit {
    override fun invoke(qrCode: String) {
        localStartNFC.invoke()
    }
}
