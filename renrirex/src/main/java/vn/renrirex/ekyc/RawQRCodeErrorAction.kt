/*
 * Logs that the raw QR code setup failed and then throws, so invoking it never returns normally.
 */
package vn.renrirex.ekyc

import vn.renrirex.ekyc.utils.Helpers

internal object RawQRCodeErrorAction : () -> Nothing {
    override fun invoke(): Nothing {
        Helpers.printLog("RenrirexSDKBuilder - withRawQRCode failed")
        throw Exception("Invalid QR Code")
    }
}
