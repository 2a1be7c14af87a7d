/*
 * Carries a required level and an optional sensitivity attached to a DecisionDetail.
 */
package vn.renrirex.ekyc.models

import androidx.annotation.Keep

@Keep
data class Info(val level: Int, val sensitivity: Int? = null)
