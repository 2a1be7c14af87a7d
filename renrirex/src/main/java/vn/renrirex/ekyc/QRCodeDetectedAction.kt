/*
 * Bundles a QR-detected callback with its raw code as an action that takes no arguments.
 */
package vn.renrirex.ekyc

internal class QRCodeDetectedAction(private val onQRCodeDetected: (String) -> Unit,
                                    private val rawQRCode: String) : () -> Unit {
    override fun invoke() {
        onQRCodeDetected(rawQRCode)
    }
}
