/*
 * Holds language version metadata parsed from JSON by Gson, which matches these property names to
 * the JSON keys exactly.
 */
package vn.renrirex.ekyc.models

import com.google.gson.Gson

data class RenrirexLanguageVersionData(val is_latest: Boolean, var last_modified: String, val version_id: String) {
    companion object {
        fun fromJson(json : String): RenrirexLanguageVersionData { // Deserialize Json to RenrirexLanguageVersionData object
            return Gson().fromJson(json, RenrirexLanguageVersionData::class.java)
        }
    }
}
