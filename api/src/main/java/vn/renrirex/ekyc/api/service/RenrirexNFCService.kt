/*
 * A single Retrofit multipart POST sends a model part and a signature part and returns an NFC
 * location response.
 */
package vn.renrirex.ekyc.api.service

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import vn.renrirex.ekyc.core.model.dto.NFCLocationResp

interface RenrirexNFCService {

    @Multipart
    @POST("/api/nfc/location")
    suspend fun getNFCLocation(
        @Part model: MultipartBody.Part,
        @Part signature: MultipartBody.Part
    ): Response<NFCLocationResp>

}
