/*
 * Maps flow strings to the supported eKYC flow types, using NA for anything unrecognised.
 */
package vn.renrirex.ekyc

enum class RenrirexFlowType(val flow: String?) {
    EKYC("ekyc"),
    NFC_EKYC("nfc_ekyc"),
    NFC_ONLY("nfc_only"),
    NA("not_applicable");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "EKYC" or "nfc-ekyc" returns NA.
         */
        fun ofFlow(flow: String): RenrirexFlowType {
            return when (flow) {
                EKYC.flow -> EKYC
                NFC_EKYC.flow -> NFC_EKYC
                NFC_ONLY.flow -> NFC_ONLY
                else -> NA
            }
        }
    }
}
