package vn.renrirex.ekyc.core.nfc.listener

import kotlinx.coroutines.flow.Flow
import vn.renrirex.ekyc.core.nfc.result.NfcResult

/** A way of reading the chip: [readCard] starts a read whose outcome comes through [results]. */
interface NfcReaderStrategy {
    val results: Flow<NfcResult>
    fun readCard()
}
