package vn.renrirex.ekyc.core.callback

import vn.renrirex.ekyc.core.model.dto.NFCRawData
import vn.renrirex.ekyc.core.nfc.result.NfcErrorType

/** What a host app gets from a chip read. */
interface RenrirexNFCListener {
    fun onNfcReadSuccess(data: NFCRawData)
    fun onNfcReadError(error: NfcErrorType)
}

/** Holds the host's listener for the SDK's NFC screens. */
object NFCListenerManager {
    var listener: RenrirexNFCListener? = null

    fun clearListener() {
        listener = null
    }
}
