/*
 * The steps a flow can run. fromName throws for a null or unknown name.
 */
package vn.renrirex.ekyc.core.model.kyc

enum class SDKStep {
    FRONT, BACK, PASSPORT, SELFIE, LIVENESS, QR_CODE, MRZ, NFC, CONFIRM;

    companion object {
        fun fromName(name: String?): SDKStep = entries.first { it.name == name }
    }
}
