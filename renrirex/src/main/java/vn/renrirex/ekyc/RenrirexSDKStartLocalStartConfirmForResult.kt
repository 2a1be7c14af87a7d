/*
 * Wraps the confirmation step as a no-argument callable that passes sdk.leftoverSession, read when
 * invoked, to startConfirmForResult.
 */
package vn.renrirex.ekyc

private class RenrirexSDKStartLocalStartConfirmForResult(private val sdk: RenrirexSDK, private val customerHandler: RenrirexHandler) : () -> Unit {
    override fun invoke() {
        /// Call confirm
        sdk.startConfirmForResult(
            sdk.leftoverSession,
            customerHandler,
        )
    }
}
