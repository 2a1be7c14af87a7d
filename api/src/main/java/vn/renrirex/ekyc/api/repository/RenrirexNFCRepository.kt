/*
 * Asks the server for NFC location data for the current device and returns the decoded
 * NFCLocationResp. It sends the device model and an MD5 signature computed from it as two
 * multipart form fields. The call runs on the IO dispatcher. An unsuccessful status, a null body
 * or an HTTP or I/O exception yields null after logging, so callers must treat null as no result.
 */
package vn.renrirex.ekyc.api.repository

import android.os.Build
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import vn.renrirex.ekyc.api.RenrirexAPIClient
import vn.renrirex.ekyc.api.crypto.md5
import vn.renrirex.ekyc.api.service.RenrirexNFCService
import vn.renrirex.ekyc.common.utils.JsonUtil
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.model.dto.NFCLocationResp
import okhttp3.MediaType

class RenrirexNFCRepository(baseURL: String) {
    private val service: RenrirexNFCService =
        Retrofit.Builder()
            .baseUrl(baseURL)
            .client(RenrirexAPIClient.renrirexHttpClient())
            .addConverterFactory(JsonUtil.default.asConverterFactory(MediaType.get("application/json")))
            .build()
            .create(RenrirexNFCService::class.java)

    private val classTag: String = this::class.java.simpleName

    suspend fun getNFCLocation(): NFCLocationResp? =
        withContext(Dispatchers.IO) {
            try {
                // The same model string feeds both the signature input and the "model" form field,
                // so the two values stay consistent.
                val model = Build.MODEL
                // Request signature: MD5 of the device model followed by a shared salt
                val signatureString = model.plus("SIGNATURE_SALT_PLACEHOLDER").md5()

                Log.d("getNFCLocation $model $signatureString ")

                // Each value is sent as a separate form-data part, under the keys "model" and
                // "signature".
                val multipartModel = MultipartBody.Part.createFormData("model", model)
                val multipartSignature = MultipartBody.Part.createFormData("signature", signatureString)

                service.getNFCLocation(multipartModel, multipartSignature).let { response ->
                    if (!response.isSuccessful) {
                        Log.e(classTag, "getNFCLocation HTTP ${response.code()}")
                        return@withContext null
                    }
                    // A successful body is returned as decoded, with no further checks on its
                    // contents.
                    response.body()?.let { body ->
                        return@withContext body
                    }

                    Log.e(classTag, "getNFCLocation empty body")
                    return@withContext null
                }
            } catch (e: HttpException) {
                Log.e(classTag, "downloadModel HTTP exception", e)
            } catch (e: IOException) {
                Log.e(classTag, "downloadModel IO error", e)
            }
            // This is reached only after a caught HttpException or IOException. Any other
            // exception type propagates to the caller.
            null
        }
}
