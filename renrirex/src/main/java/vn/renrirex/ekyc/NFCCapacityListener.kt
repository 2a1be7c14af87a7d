/*
 * Turns the NFC state code passed to CheckNFCAvailable into a RenrirexSDKNFCStatus and stores it in
 * a shared reference, so the code that created the reference can read the outcome once the
 * callback has run.
 */
package vn.renrirex.ekyc

import com.fis.ekyc.nfc.build_in.model.ResultCode
import com.fis.nfc.sdk.nfc.stepNfc.NFCUtils
import kotlin.jvm.internal.Ref
import vn.renrirex.ekyc.utils.Helpers

/**
 * The status reference is shared with its creator, and of the methods here only CheckNFCAvailable
 * writes to it.
 */
internal class NFCCapacityListener(private val status: Ref.ObjectRef<RenrirexSDKNFCStatus>) : NFCUtils.NFCListener {
    override fun OnStartProcess() {
        TODO("Not yet implemented")
    }

    override fun CheckNFCAvailable(nfcState: Int) {
        Helpers.printLog("NFCActivity initNFC OnNFCAvailable $nfcState")
        val isNFCSupport: Boolean = nfcState >= 0 // >= 0 means the device has NFC, 0 means it is turned off
        val isNFCNotEnabled = nfcState == 0
        Helpers.printLog("NFCActivity initNFC isNFCSupport $isNFCSupport isNFCNotEnabled $isNFCNotEnabled")
        // The order of the branches matters, because a state of 0 also passes the support test; so
        // 0 gives NOT_ENABLED, 2 gives SUPPORTED and -1 gives NOT_SUPPORTED.
        status.element = when {
            isNFCNotEnabled -> RenrirexSDKNFCStatus.NOT_ENABLED
            isNFCSupport -> RenrirexSDKNFCStatus.SUPPORTED
            else -> RenrirexSDKNFCStatus.NOT_SUPPORTED
        }
    }

    override fun OnProcessFinished() {
        TODO("Not yet implemented")
    }

    override fun OnSuccess(message: String?) {
        TODO("Not yet implemented")
    }

    override fun OnError(resultCode: ResultCode?) {
        TODO("Not yet implemented")
    }

    override fun OnFail(message: String?) {
        TODO("Not yet implemented")
    }
}
