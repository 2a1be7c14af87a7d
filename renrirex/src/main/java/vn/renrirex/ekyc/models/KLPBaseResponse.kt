/*
 * Generic response envelope pairing an error with an untyped payload, which Gson parses into maps,
 * lists, strings, doubles or booleans.
 */
package vn.renrirex.ekyc.models

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class KLPBaseResponse(
    val error: RenrirexError?,
    val data: Any?
)
{
    fun toJson(): String = Gson().toJson(this)


    companion object {
        fun fromJson(json: String): KLPBaseResponse =
            Gson().fromJson(json, KLPBaseResponse::class.java)
    }
}
