package vn.renrirex.ekyc.api.service

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import vn.renrirex.ekyc.core.model.dto.KLPGetSessionRequest
import vn.renrirex.ekyc.core.model.dto.KLPSessionResult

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

}
