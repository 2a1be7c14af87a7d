package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.Serializable

/** What the backend read from an uploaded card side. */
@Serializable
data class IdCardScanResult(
    val type: String,
    val width: Int,
    val height: Int,
    val size: Int,
)

@Serializable
data class SelfieResult(
    val width: Int,
    val height: Int,
    val size: Int,
)

/** The backend's result of a confirmed session: what the session collected. */
@Serializable
data class RenrirexResult(
    val token: String,
    val flow: String? = null,
    val documents: List<IdCardScanResult> = emptyList(),
    val selfie: SelfieResult? = null,
)

/** Whether the user confirmed the session's results. */
@Serializable
data class ConfirmResult(val confirmed: Boolean)

/** The chip's files as read: EF.COM, DG1 (the MRZ), DG2 (the face), DG13 and EF.SOD. */
class NFCRawData(
    val com: ByteArray,
    val dg1: ByteArray,
    val dg2: ByteArray,
    val dg13: ByteArray,
    val sod: ByteArray,
)
