/*
 * Builds Retrofit service proxies for a base URL, using a kotlinx.serialization converter for the
 * given content type and, by default, an OkHttp client with the request logging interceptor.
 */
package vn.renrirex.ekyc.api

import kotlinx.serialization.json.Json
import okhttp3.MediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.create
import vn.renrirex.ekyc.common.utils.JsonUtil

object RenrirexAPIClient {

    /**
     * Each call builds a new client, so every createService call that uses the default gets its
     * own client.
     */
    fun renrirexHttpClient() = OkHttpClient.Builder().apply {
        addInterceptor(RenrirexRequestLoggingInterceptor())
    }.build()

    inline fun <reified S> createService(
        baseUrl: String,
        contentType: String = "application/json",
        json: Json = JsonUtil.default,
        client: OkHttpClient = renrirexHttpClient()
    ): S = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(json.asConverterFactory(MediaType.get(contentType)))
        .build()
        .create()
}
