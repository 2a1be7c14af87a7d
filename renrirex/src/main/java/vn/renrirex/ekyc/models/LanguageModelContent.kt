/*
 * Holds two string-to-string maps, APP_DEMO and SDK, and converts them to and from JSON with Gson
 * using the property names as keys.
 */
package vn.renrirex.ekyc.models

import com.google.gson.Gson

data class LanguageModelContent(val APP_DEMO: Map<String, String>, val SDK: Map<String, String>) {
    fun toJson(): String = Gson().toJson(this) // Serialize object to Json
    companion object {
        fun fromJson(json : String): LanguageModelContent { // Deserialize Json to LanguageModelContent object
            return Gson().fromJson(json, LanguageModelContent::class.java)
        }
    }
}
