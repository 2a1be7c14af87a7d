/*
 * Declares the handler the host implements to receive raw QR code data and report through
 * RenrirexSDKCallback.
 */
package vn.renrirex.ekyc

abstract class RenrirexQRCodeHandler: RenrirexHandler() {
    /**
     * Renrirex SDK requires you to implement this function to continue the eKYC flow.
     * @param rawQRCode A String containing raw data of QR Code
     * @param callback The callback to communicate.
     */
    abstract fun process(rawQRCode: String, callback: RenrirexSDKCallback)
}
