/*
 * Retrofit endpoints that list SDK model versions for an OS and download one named model version.
 */
package vn.renrirex.ekyc.api.service

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming

import vn.renrirex.ekyc.core.model.dto.ModelVersions

interface RenrirexModelService {

    @GET("/api/sdk-model")
    suspend fun getModelVersions(@Query("os") os: String): Response<ModelVersions>

    @GET("/api/sdk-model/download")
    @Streaming
    suspend fun fetchModel(
        @Query("os") os: String,
        @Query("name") name: String,
        @Query("version") version: String,
    ): Response<ResponseBody>

}
