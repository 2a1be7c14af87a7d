/*
 * Declares the Retrofit calls for a KYC flow: getting a session token, uploading an ID card image
 * with its type, uploading a selfie, and confirming. The three kyc calls pass a session string in
 * the Authorization header.
 */
package vn.renrirex.ekyc.api.service

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import vn.renrirex.ekyc.core.model.dto.BaseResponse
import vn.renrirex.ekyc.core.model.dto.IdCardScanResult
import vn.renrirex.ekyc.core.model.dto.KLPGetSessionRequest
import vn.renrirex.ekyc.core.model.dto.KLPSessionResult
import vn.renrirex.ekyc.core.model.dto.RenrirexResult
import vn.renrirex.ekyc.core.model.dto.SelfieResult

interface RenrirexKYCService {

    /**
     * Returns the body directly, so a non-2xx reply throws HttpException instead of returning a
     * result.
     */
    @POST("api/auth/get-token")
    suspend fun getSession(
        @Header("Authorization") token: String,
        @Body request: KLPGetSessionRequest,
    ): KLPSessionResult

    /**
     * Both parts are prebuilt MultipartBody.Part values, so each carries its own form name and
     * content type from the caller.
     */
    @Multipart
    @POST("api/kyc/id-card")
    suspend fun submitIDCard(
        @Header("Authorization") session: String,
        @Part type: MultipartBody.Part,
        @Part image: MultipartBody.Part,
    ): BaseResponse<IdCardScanResult>

    /**
     * Only the image part is sent, with no type part.
     */
    @Multipart
    @POST("api/kyc/selfie")
    suspend fun submitSelfie(
        @Header("Authorization") session: String,
        @Part image: MultipartBody.Part,
    ): BaseResponse<SelfieResult>

    /**
     * Sends no body. Like every call here, it returns the body directly, so a non-2xx reply
     * throws.
     */
    @POST("api/kyc/confirm")
    suspend fun submitConfirm(@Header("Authorization") session: String): BaseResponse<RenrirexResult>
}
