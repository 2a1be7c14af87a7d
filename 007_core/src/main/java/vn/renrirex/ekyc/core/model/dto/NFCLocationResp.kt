/*
 * A backend answer in which both the error and the location decode as null when absent.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class NFCLocationResp(
    val error: RenrirexError? = null,
    val data: Location? = null,
) {
    /** The image is Base64 text. */
    @Serializable
    data class Location(val image: String? = null)
}
