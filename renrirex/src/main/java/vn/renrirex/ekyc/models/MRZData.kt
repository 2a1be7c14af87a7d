/*
 * Holds MRZ fields and the raw MRZ text, converting them to a nested map or Gson JSON.
 */
package vn.renrirex.ekyc.models

import com.google.gson.Gson

data class MRZData(val fields: MRZDataField? = MRZDataField(), val raw_mrz: String? = "") {
    fun toMap (): Map<String, Any?> {
        // A null fields becomes an empty string, but raw_mrz passes through unchanged and may be
        // null.
        val mData = (if (fields == null) "" else fields.toMap())
        return mapOf("fields" to  mData, "raw_mrz" to raw_mrz)
    }

    fun toJson(): String = Gson().toJson(this) // Serialize object to Json
    companion object {
        fun fromJson(json : String): MRZData { // Deserialize Json to MRZData object
            return Gson().fromJson(json, MRZData::class.java)
        }
    }
}
