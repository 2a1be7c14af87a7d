/*
 * Closes the current screen through sendDone, then runs backgroundConfirm for the given session
 * with the same callback.
 */
package vn.renrirex.ekyc

internal class NfcDoneAction(
    private val callback: RenrirexSDKCallback,
    private val sdk: RenrirexSDK,
    private val session: String,
    private val customerHandler: RenrirexHandler
):() ->Unit {

    override fun invoke() {
        callback.sendDone {
            backgroundConfirm(sdk, session, customerHandler, callback)
        }
    }
}
