/*
 * Holds an optional card type and converts it to and from JSON with Gson.
 */
package vn.renrirex.ekyc.models

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class BackResult(val card_type: String? = null) {
    fun toJson(): String = Gson().toJson(this)

    companion object {
        fun fromJson(json: String): BackResult = Gson().fromJson(json, BackResult::class.java)
    }
}
