/*
 * Declares the handler the host implements to receive each captured image as Base64 with its media
 * type, then report through RenrirexSDKCallback.
 */
package vn.renrirex.ekyc

abstract class RenrirexCaptureHandler: RenrirexHandler() {
    /**
     * Renrirex SDK requires you to implement this function to continue the eKYC flow.
     * @param base64 A String containing the Base64 encoding of image which has been capture by the user
     * @param mediaType The type of captured image.
     * @param callback The callback to communicate.
     */
    abstract fun process(base64: String, mediaType: RenrirexSDKMediaType, callback: RenrirexSDKCallback)
}
