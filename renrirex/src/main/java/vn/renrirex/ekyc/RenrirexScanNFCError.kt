/*
 * Maps numeric NFC scan error codes, received as strings, to enum entries. Each entry carries an
 * int code and a language key that is resolved into a localized message when read.
 */
package vn.renrirex.ekyc

import vn.renrirex.ekyc.managers.KLPLanguageManager

enum class RenrirexScanNFCError(val code: Int, private val keyMessage: String) {
    ERROR_NFC_INFO_NOT_MATCH(51, "error_nfc_info_not_match"),
    ERROR_FACE_NOT_MATCH(
        21,
        "error_nfc_selfie_not_match"
    ),
    ERROR_NFC_INVALID(400, "nfc_error_invalid_chip"),
    ERROR_NFC_TIMEOUT(401, "liveness_error_timeout"),
    ERROR_NFC_INTERNAL_SERVER_ERROR(500, "error_service_temporary_down"),
    ERROR_NA(-1, "error_unknown");

    /**
     * The message is looked up through KLPLanguageManager on every read and is not cached. Every
     * entry takes the same branch.
     */
    val defaultMessage: String
        get() = when (this) {
            ERROR_NFC_INFO_NOT_MATCH, ERROR_FACE_NOT_MATCH, ERROR_NFC_INVALID, ERROR_NFC_TIMEOUT, ERROR_NFC_INTERNAL_SERVER_ERROR, ERROR_NA -> KLPLanguageManager.get(
                keyMessage
            )
        }

    companion object {
        /**
         * The whole string must match exactly. Any other input, such as "051" or "-1", yields
         * ERROR_NA. For example, "401" gives ERROR_NFC_TIMEOUT.
         */
        fun fromErrorCode(code: String): RenrirexScanNFCError {
            return when (code) {
                "51" -> ERROR_NFC_INFO_NOT_MATCH
                "21" -> ERROR_FACE_NOT_MATCH
                "401" -> ERROR_NFC_TIMEOUT
                "400" -> ERROR_NFC_INVALID
                "500" -> ERROR_NFC_INTERNAL_SERVER_ERROR
                else -> ERROR_NA
            }
        }
    }
}
