/*
 * Ends the flow by passing RenrirexSDK's current result to the handler's onComplete.
 */
package vn.renrirex.ekyc

class BackgroundConfirmDone(private val renrirexHandler: RenrirexHandler) : () -> Unit {
    override fun invoke() {
        renrirexHandler.onComplete(RenrirexSDK.renrirexResult)
    }
}
