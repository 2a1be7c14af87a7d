/*
 * Lists device NFC states; status is not kept as a property.
 */
package vn.renrirex.ekyc

enum class RenrirexSDKNFCStatus(status: Int) {
    NOT_SUPPORTED(-1), NOT_ENABLED(0), SUPPORTED(1);
}
