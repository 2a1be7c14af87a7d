/*
 * Pairs MRZ data with an error, both defaulting to empty instances, and exposes them as a nested
 * map or Gson JSON.
 */
package vn.renrirex.ekyc.models

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class MRZ(val data: MRZData? = MRZData(), val error: MyError? = MyError()) {
    fun toMap (): Map<String, Any> {
        // Null parts become empty strings, so map values are never null.
        val mData = (if (data == null) "" else data.toMap())
        val mError = (if (error == null) "" else error.toMap())
        return mapOf("data" to  mData, "error" to mError)
    }

    fun toJson(): String = Gson().toJson(this) // Serialize object to Json
    companion object {
        fun fromJson(json : String): MRZ { // Deserialize Json to MRZ object
            return Gson().fromJson(json, MRZ::class.java)
        }
    }
}
