/*
 * Turns the integer NFC state reported to this NFCListener into a RenrirexSDKNFCStatus. It writes
 * that status into a shared Ref.ObjectRef, where the code that created the listener reads it after
 * the callback runs.
 */
package vn.renrirex.ekyc

import com.fis.ekyc.nfc.build_in.model.ResultCode
import com.fis.nfc.sdk.nfc.stepNfc.NFCUtils.NFCListener
import kotlin.jvm.internal.Ref
import vn.renrirex.ekyc.utils.Helpers

class NFCCapacityListener(private val status: Ref.ObjectRef<RenrirexSDKNFCStatus>) : NFCListener {
    override fun OnSuccess(message: String?) {
        TODO("Not yet implemented")
    }

    override fun OnFail(message: String?) {
        TODO("Not yet implemented")
    }

    override fun OnError(resultCode: ResultCode?) {
        TODO("Not yet implemented")
    }

    override fun OnStartProcess() {
        TODO("Not yet implemented")
    }

    override fun OnProcessFinished() {
        TODO("Not yet implemented")
    }

    override fun CheckNFCAvailable(nfcState: Int) {
        Helpers.printLog("NFCActivity initNFC OnNFCAvailable $nfcState")
        val isNFCSupport = nfcState >= 0
        val isNFCNotEnabled = nfcState == 0
        Helpers.printLog("NFCActivity initNFC isNFCSupport $isNFCSupport isNFCNotEnabled $isNFCNotEnabled")
        // A negative state gives NOT_SUPPORTED, zero gives NOT_ENABLED and any positive value
        // gives SUPPORTED. For example, state 1 makes isNFCSupport true and isNFCNotEnabled false,
        // so the status is SUPPORTED.
        val resultStatus = if (!isNFCNotEnabled && isNFCSupport) {
            RenrirexSDKNFCStatus.SUPPORTED
        } else {
            // NFC available but not enabled
            if (isNFCNotEnabled) {
                RenrirexSDKNFCStatus.NOT_ENABLED
            } else {
                RenrirexSDKNFCStatus.NOT_SUPPORTED
            }
        }
        status.element = resultStatus
    }

}
