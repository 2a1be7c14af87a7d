/*
 * Carries session credentials and flow settings, mapping snake_case JSON keys to camelCase
 * properties through Gson.
 */
package vn.renrirex.ekyc.models

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
data class CreateSessionResult(
    @SerializedName("token")
    val token: String,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("flow")
    val flow: String,
    @SerializedName("document_type")
    val documentType: String,
) {
    fun toJson(): String = Gson().toJson(this)

    companion object {
        // Gson fills fields by reflection, so the non-null types do not reject missing keys here.
        fun fromJson(json: String): CreateSessionResult = Gson().fromJson(json, CreateSessionResult::class.java)
    }
}
