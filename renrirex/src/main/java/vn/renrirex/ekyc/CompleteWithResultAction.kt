/*
 * Passes the stored RenrirexSDK.renrirexResult to the customer handler's onComplete.
 */
package vn.renrirex.ekyc

private class CompleteWithResultAction(
    private val customerHandler: RenrirexHandler
) : () -> Unit {
    override fun invoke() {
        customerHandler.onComplete(RenrirexSDK.renrirexResult)
    }
}
