/*
 * Opens the confirmation step for the session left on the SDK.
 */
package vn.renrirex.ekyc

internal class ConfirmForResult(private val sdk: RenrirexSDK, private val customerHandler: RenrirexHandler) : () -> Unit{
    override fun invoke() {
        sdk.startConfirmForResult(sdk.leftoverSession, customerHandler)
    }

}
