package vn.renrirex.ekyc.models

/** Typed representation of a CCCD QR string.
 *  @property cccd  12-digit citizen ID
 *  @property cmnd  9-digit legacy ID (null when absent or blank)
 *  @property name  Full name
 *  @property dob   Date of birth, 8 digits
 *  @property gender  Gender text
 *  @property address Full address text
 *  @property expiry  Expiry date, 8 digits
 */

data class CccdQrInfo(
    val cccd: String,
    val cmnd: String?,
    val name: String,
    val dob: String,
    val gender: String,
    val address: String,
    val expiry: String,
)
