package vn.renrirex.ekyc.core.model.result

import vn.renrirex.ekyc.core.model.dto.IdCardScanResult
import vn.renrirex.ekyc.core.model.dto.NFCRawData
import vn.renrirex.ekyc.core.model.dto.RenrirexResult
import vn.renrirex.ekyc.core.model.dto.SelfieResult
import vn.renrirex.ekyc.core.model.kyc.RenrirexSDKMediaType

/** A run of the flow for one session, and what its steps returned. */
class SDKState(val session: String) {
    val idCards = LinkedHashMap<RenrirexSDKMediaType, IdCardScanResult>()
    var selfie: SelfieResult? = null
    var nfcData: NFCRawData? = null
    var result: RenrirexResult? = null
}
