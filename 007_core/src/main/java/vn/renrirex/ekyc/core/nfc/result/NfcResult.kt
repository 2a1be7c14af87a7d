/*
 * States and outcomes of a chip read, and the reasons a read can fail.
 */
package vn.renrirex.ekyc.core.nfc.result

import vn.renrirex.ekyc.core.model.dto.NFCRawData

sealed class NfcResult {
    /** NFC is on: a card can be read. */
    object Available : NfcResult()
    /**
     * NFC is off. This is emitted on resume when the adapter is disabled or missing.
     */
    object Idling : NfcResult()
    object StartProcess : NfcResult()
    class Failure(val error: NfcErrorType) : NfcResult()
    class Success(val data: NFCRawData) : NfcResult()
}

enum class NfcErrorType { UNKNOWN, WRONG_CCCDID, USER_EXIT, CANNOT_OPEN_DEVICE, CARD_LOST_CONNECTION }
