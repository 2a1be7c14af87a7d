/*
 * Maps NFC scan failures to fixed numeric codes and localized message keys. fromErrorCode turns a
 * code received as text into a constant, and getDefaultMessage then looks up that constant's key
 * through KLPLanguageManager. The text shown therefore depends on the language that manager
 * currently serves.
 */
package vn.renrirex.ekyc

import vn.renrirex.ekyc.managers.KLPLanguageManager

enum class RenrirexScanNFCError(
    val code:Int,
    private val key_message:String
) {
    ERROR_NFC_INFO_NOT_MATCH(51, "error_nfc_info_not_match"),
    ERROR_FACE_NOT_MATCH(21, "error_nfc_selfie_not_match"),
    ERROR_NFC_INVALID(400, "nfc_error_invalid_chip"),
    ERROR_NFC_TIMEOUT(401, "liveness_error_timeout"),
    ERROR_NFC_INTERNAL_SERVER_ERROR(500, "error_service_temporary_down"),
    ERROR_NA(-1, "error_unknown");
    /**
     * Every constant takes the same path: its own key is looked up through KLPLanguageManager.get.
     */
    fun getDefaultMessage(): String {
        return when(this) {
            ERROR_NFC_INFO_NOT_MATCH -> {
                KLPLanguageManager.get(key_message)
            }
            ERROR_FACE_NOT_MATCH -> {
                KLPLanguageManager.get(key_message)
            }
            ERROR_NFC_INVALID -> {
                KLPLanguageManager.get(key_message)
            }
            ERROR_NFC_TIMEOUT -> {
                KLPLanguageManager.get(key_message)
            }
            ERROR_NFC_INTERNAL_SERVER_ERROR -> {
                KLPLanguageManager.get(key_message)
            }
            ERROR_NA -> {
                KLPLanguageManager.get(key_message)
            }
            else -> key_message
        }
    }
    companion object {
        /**
         * Matches the exact decimal text, not the code field, so input such as "402", " 401" or
         * "-1" returns ERROR_NA.
         */
        fun fromErrorCode(code:String):RenrirexScanNFCError {
            return when(code) {
                "401" -> {ERROR_NFC_TIMEOUT}
                "500" -> {ERROR_NFC_INTERNAL_SERVER_ERROR}
                "51" -> {ERROR_NFC_INFO_NOT_MATCH}
                "21" -> {ERROR_FACE_NOT_MATCH}
                "400" -> {ERROR_NFC_INVALID}
                else -> {ERROR_NA}
            }
        }
    }
}
