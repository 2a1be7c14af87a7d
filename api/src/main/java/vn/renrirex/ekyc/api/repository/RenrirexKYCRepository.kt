/*
 * Wraps a Retrofit client for the KYC service. getSession builds a session request from the
 * caller's check flags and the device model, and the submit methods send ID card images, selfies
 * and a confirmation for a session string. Images become JPEG multipart parts through a shared
 * private extension. Failures are not caught here, so they reach the caller.
 */
package vn.renrirex.ekyc.api.repository

import android.graphics.Bitmap
import android.os.Build
import java.io.ByteArrayOutputStream
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import vn.renrirex.ekyc.api.RenrirexAPIClient
import vn.renrirex.ekyc.api.service.RenrirexKYCService
import vn.renrirex.ekyc.common.utils.JsonUtil
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.config.KLPConstant
import vn.renrirex.ekyc.core.model.dto.KLPGetSessionRequest
import vn.renrirex.ekyc.core.model.dto.KLPSessionResult

class RenrirexKYCRepository(baseURL: String) {
    /**
     * Built once per instance with the shared HTTP client and JsonUtil.default as the JSON
     * converter, so every call goes to the constructor's base URL.
     */
    private val service: RenrirexKYCService = Retrofit.Builder()
        .baseUrl(baseURL)
        .client(RenrirexAPIClient.renrirexHttpClient())
        .addConverterFactory(JsonUtil.default.asConverterFactory(MediaType.get("application/json")))
        .build()
        .create(RenrirexKYCService::class.java)

    private val classTag = this.javaClass.simpleName

    suspend fun getSession(
        token: String,
        flow: KLPConstant.Flow,
        verifyCheck: Boolean,
        fraudCheck: Boolean,
        strictQualityCheck: Boolean,
        cardSidesCheck: Boolean,
        acceptedDocuments: List<String>,
        documentType: String = "PASSPORT"
    ): KLPSessionResult {
        // sdkDefaultQrFlow is always true. Only the enum's flow value is sent, and documentType is
        // "PASSPORT" when the caller omits it.
        val request = KLPGetSessionRequest(
            sdkDefaultQrFlow = true,
            verifyCheck = verifyCheck,
            fraudCheck = fraudCheck,
            strictQualityCheck = strictQualityCheck,
            cardSidesCheck = cardSidesCheck,
            model = Build.MODEL,
            acceptedDocuments = acceptedDocuments,
            flow = flow.flow,
            documentType = documentType,
        )
        val response = service.getSession(token, request)
        Log.v(classTag, "getSession $request \n $response")
        return response
    }

    /** The image goes up as a JPEG file part named "image". */
    private fun Bitmap.toPart(): MultipartBody.Part {
        // The whole image is encoded at JPEG quality 90 into memory before upload, so a large
        // bitmap costs a full byte-array copy.
        val jpeg = ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        return MultipartBody.Part.createFormData("image", "image.jpg", RequestBody.create(MediaType.get("image/jpeg"), jpeg))
    }

    /**
     * mediaType goes as a separate plain form field named "type", alongside the image part.
     */
    suspend fun submitIDCard(session: String, mediaType: String, image: Bitmap) =
        service.submitIDCard(session, MultipartBody.Part.createFormData("type", mediaType), image.toPart())

    suspend fun submitSelfie(session: String, image: Bitmap) = service.submitSelfie(session, image.toPart())

    suspend fun submitConfirm(session: String) = service.submitConfirm(session)
}
