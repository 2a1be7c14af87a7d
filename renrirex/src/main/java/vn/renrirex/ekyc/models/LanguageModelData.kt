/*
 * Wraps a LanguageModelContent with its creation time, version id and two further values, moving
 * the whole object to and from Gson JSON.
 */
package vn.renrirex.ekyc.models

import com.google.gson.Gson
import vn.renrirex.ekyc.utils.Helpers

// Field names double as JSON keys for Gson
data class LanguageModelData(val data: LanguageModelContent?, val created_time: String, val version_id: String, val m77232917: Boolean, val p93337: Int){
    fun toJson(): String = Gson().toJson(this) // Serialize object to Json
    companion object {
        fun fromJson(json : String): LanguageModelData { // Deserialize Json to LanguageModelData object
            // Logs the raw input before parsing, so malformed JSON is visible even if Gson throws.
            Helpers.printLog("LanguageModelData.fromJson $json")
            return Gson().fromJson(json, LanguageModelData::class.java)
        }
    }
}
