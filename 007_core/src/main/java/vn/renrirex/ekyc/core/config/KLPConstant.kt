/*
 * Constants shared across the SDK: flow names and the SDK type as strings, the liveness modes, and
 * the backend base URL for each environment.
 */
package vn.renrirex.ekyc.core.config

object KLPConstant {

    enum class Flow(val flow: String) {
        EKYC("ekyc"),
        NFC_EKYC("nfc_ekyc"),
        NFC_ONLY("nfc_only"),
        NA("not_applicable")
    }

    enum class Liveness { PASSIVE, SEMI_ACTIVE, ACTIVE }

    /** Base URLs end with "/" as Retrofit requires. */
    enum class Environment(val baseURL: String) {
        SANDBOX("https://ekyc-sdk-sb.example/"),
        PRODUCTION("https://ekyc-sdk.example/")
    }

    enum class SDKType(val type: String) {
        EKYC_MOBILE("ekyc_mobile")
    }
}
