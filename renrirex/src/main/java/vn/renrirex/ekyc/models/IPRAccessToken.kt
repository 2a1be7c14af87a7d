/*
 * Wraps a token response as either data holding an access token or a RenrirexError, and both sides
 * serialize through Gson.
 */
package vn.renrirex.ekyc.models

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class IPRAccessToken( val data: IPRAccessTokenData? = null,val error: RenrirexError? = null) {
    /**
     * Its own JSON round trip lets the token payload be stored or parsed without the outer
     * envelope.
     */
    data class IPRAccessTokenData(val access_token: String = "") {
        fun toJson(): String = Gson().toJson(this)


        companion object {
            fun fromJson(json: String): IPRAccessTokenData =
                Gson().fromJson(json, IPRAccessTokenData::class.java)
        }
    }

    fun toJson(): String = Gson().toJson(this)

    companion object {
        fun fromJson(json: String): IPRAccessToken = Gson().fromJson(json, IPRAccessToken::class.java)
    }
}
