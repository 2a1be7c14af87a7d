/*
 * Request and response for opening a KYC session. The request lists the checks, the model, the
 * accepted documents, the flow and the document type; the response carries the session token and
 * what the backend settled.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KLPGetSessionRequest(
    @SerialName("sdk_default_qr_flow") val sdkDefaultQrFlow: Boolean,
    @SerialName("verify_check") val verifyCheck: Boolean,
    @SerialName("fraud_check") val fraudCheck: Boolean,
    @SerialName("strict_quality_check") val strictQualityCheck: Boolean,
    @SerialName("card_sides_check") val cardSidesCheck: Boolean,
    val model: String,
    @SerialName("accepted_documents") val acceptedDocuments: List<String>,
    val flow: String,
    @SerialName("document_type") val documentType: String,
)

/**
 * Only token is required; every other field decodes as null when absent.
 */
@Serializable
data class KLPSessionResult(
    val token: String,
    @SerialName("client_id") val clientId: String? = null,
    val flow: String? = null,
    @SerialName("document_type") val documentType: String? = null,
)
