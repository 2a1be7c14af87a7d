/*
 * Retrofit suspend endpoints for dynamic language data: one lists language versions for a type and
 * language, and the other fetches the language content while sending device identity headers.
 */
package vn.renrirex.ekyc.api.service

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

import vn.renrirex.ekyc.core.model.dto.DynamicLanguage
import vn.renrirex.ekyc.core.model.dto.LanguageVersion

interface RenrirexLanguageService {

    @GET("lang/versions")
    suspend fun getLanguageVersions(
        @Query("type") type: String,
        @Query("language") lang: String,
        @Query("customer") customer: String? = null,
    ): Response<LanguageVersion>

    @GET("lang/get")
    suspend fun getLanguage(
        @Query("type") type: String,
        @Query("language") lang: String,
        @Query("customer") customer: String? = null,
        @Header("p93337") fingerprint: String,
        @Header("x-device-id") deviceId: String,
        @Header("x-device-model") deviceModel: String,

        ): Response<DynamicLanguage>
}
