/*
 * Holds a decision string and its details, both defaulting to empty.
 */
package vn.renrirex.ekyc.models

import androidx.annotation.Keep

@Keep
data class Decision(
    val decision: String? = "",
    val details: List<DecisionDetail>? = listOf(),
)
