/*
 * Holds a parsed language-version response, a list of version entries plus an error object, read
 * from JSON text with Gson.
 */
package vn.renrirex.ekyc.models

import com.google.gson.Gson
import vn.renrirex.ekyc.utils.Helpers

data class RenrirexLanguageVersion(
    val data: List<RenrirexLanguageVersionData>,
    val error: RenrirexError
) {
    companion object {
        fun fromJson(json: String): RenrirexLanguageVersion {
            // The raw JSON goes to the log helper before Gson parses it.
            Helpers.printLog("RenrirexLanguageModel.fromJson $json")
            return Gson().fromJson(json, RenrirexLanguageVersion::class.java)
        }
    }
}
