/*
 * Starts the NFC chip read with the SDK's stored MRZ. On success it hands the callback either
 * NfcOnlyDoneAction, in the NFC-only flow, or the complete action. NFC errors go to the custom
 * handler, and closing the scan also runs complete.
 */
package vn.renrirex.ekyc

import android.app.Activity

private class NfcScreenAction(
    private val sdk: RenrirexSDK,
    private val renrirexCustomHandler: RenrirexHandler,
    private val complete: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val mrz = sdk.mrz
        sdk.startNFCForResult(mrz, object :
            RenrirexNFCHandler(
                { activity: Activity, error: RenrirexScanNFCError, callback: RenrirexScanNFCCallback ->
                    renrirexCustomHandler.onNFCErrorHandle(activity, error, callback)
                },
                { callback ->
                    callback.close(complete)
                }) {
            override fun process(
                idCardNumber: String,
                nfcData: String,
                callback: RenrirexSDKCallback
            ) {
                // The flow type is read when the result arrives, not when this action was built.
                if (RenrirexSDK.ekycFlow == RenrirexFlowType.NFC_ONLY) {
                    callback.sendDone(
                        NfcOnlyDoneAction
                    )
                } else {
                    callback.sendDone(complete)
                }
            }

            override fun onExpired() {}
        })
    }
}
