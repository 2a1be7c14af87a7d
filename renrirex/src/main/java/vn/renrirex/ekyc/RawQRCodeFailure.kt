/*
 * Logs a failed raw QR code build and always throws, never returning.
 */
package vn.renrirex.ekyc

import vn.renrirex.ekyc.utils.Helpers

private object RawQRCodeFailure : () -> Nothing {
    override fun invoke(): Nothing {
        Helpers.printLog("RenrirexSDKBuilder - withRawQRCode failed")
        throw Exception("Invalid QR Code")
    }
}
