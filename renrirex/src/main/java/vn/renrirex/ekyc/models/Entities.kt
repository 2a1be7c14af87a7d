/*
 * Carries an address split into district, province and ward plus an unmatched remainder, which can
 * be converted to a map, to Gson JSON or to hand-built text.
 */
package vn.renrirex.ekyc.models

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class Entities(
    val district: String? = "",
    val province: String? = "",
    val ward: String? = "",
    val unknown: String? = ""
) {
    /**
     * Builds the brace-wrapped text by plain concatenation with no escaping, so quotes inside
     * values pass through as they are and a null field prints as null.
     */
    override fun toString(): String {
        return "{\n" + " " + "\"district\"" + ": " + "\"$district" + "\", " +
                "\"province\"" + ": " + "\"$province" + "\", " +
                "\"ward\"" + ": " + "\"$ward" + "\", " +
                "\"unknown\"" + ": " + "\"$unknown" + "\" " + "\n" + "}"
    }

    /**
     * Keys mirror the property names, and null values are kept rather than dropped.
     */
    fun toMap(): Map<String, String?> {
        return mapOf(
            "district" to this.district,
            "province" to this.province,
            "ward" to this.ward,
            "unknown" to this.unknown,
        )
    }

    fun toJson(): String = Gson().toJson(this)

    companion object {
        fun fromJson(json: String): Entities = Gson().fromJson(json, Entities::class.java)
    }
}
