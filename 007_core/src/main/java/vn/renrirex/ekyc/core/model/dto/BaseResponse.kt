/*
 * Envelope of backend answers: an error that defaults to code 0 and an empty message, plus
 * optional data.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RenrirexError(
    val code: Int = 0,
    @SerialName("message") val rawMessage: String = "",
)

@Serializable
data class BaseResponse<T>(
    val error: RenrirexError = RenrirexError(),
    val data: T? = null,
)
