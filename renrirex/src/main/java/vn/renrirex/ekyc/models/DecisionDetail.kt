/*
 * Holds one check result: code, English and Vietnamese descriptions, pass flag, alias and optional
 * Info.
 */
package vn.renrirex.ekyc.models

import androidx.annotation.Keep

@Keep
data class DecisionDetail(
    val code: String? = "",
    val description: String? = "",
    val description_vi: String? = "",
    val info: Info? = null,
    val is_pass: Int? = 0,
    val alias: String? = ""
)
