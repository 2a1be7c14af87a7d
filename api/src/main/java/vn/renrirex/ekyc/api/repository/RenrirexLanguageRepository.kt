/*
 * Fetches dynamic language data over Retrofit. listVersions asks for version metadata, and
 * fetchLanguage downloads the full language set, both keyed by type, language and an optional
 * customer. Both run on the IO dispatcher and turn every failure into a null return, whether it is
 * a status other than 200/201 or any thrown exception. Callers therefore see only a body or null.
 * fetchLanguage also attaches a device fingerprint built from the hardware metadata.
 */
package vn.renrirex.ekyc.api.repository

import android.os.Build
import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import vn.renrirex.ekyc.api.RenrirexAPIClient
import vn.renrirex.ekyc.api.service.RenrirexLanguageService
import vn.renrirex.ekyc.common.config.RenrirexHardware
import vn.renrirex.ekyc.common.config.RenrirexHardwareAwareness
import vn.renrirex.ekyc.common.utils.JsonUtil
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.model.dto.DynamicLanguage
import vn.renrirex.ekyc.core.model.dto.LanguageVersion
import java.io.IOException

/**
 * Repository for dynamic language module requests.
 *
 * Uses the standard [RenrirexAPIClient.renrirexHttpClient].
 */
internal class RenrirexLanguageRepository(private val baseURL: String) {
    private val classTag = this.javaClass.simpleName

    /**
     * Created once per instance against the constructor's base URL, with the shared HTTP client
     * and JSON converter.
     */
    private val service: RenrirexLanguageService = Retrofit.Builder()
        .baseUrl(baseURL)
        .client(RenrirexAPIClient.renrirexHttpClient())
        .addConverterFactory(JsonUtil.default.asConverterFactory(MediaType.get("application/json")))
        .build()
        .create(RenrirexLanguageService::class.java)

    /**
     * List available version metadata.
     *
     * @return [LanguageVersion] on success, null on any failure.
     */
    suspend fun listVersions(
        type: String,
        lang: String,
        customer: String?,
    ): LanguageVersion? = withContext(Dispatchers.IO) {
        try {
            val response = service.getLanguageVersions(type, lang, customer)
            // Only 200 and 201 count as success. A 204, or any other status, falls through to
            // null. On success the body itself can still be null.
            if (response.code() in 200..201) {
                Log.v(classTag, "listVersions → ${response.body()}")
                response.body()
            } else {
                Log.e(classTag, "listVersions HTTP ${response.code()}")
                null
            }
        } catch (e: HttpException) {
            Log.e(classTag, "listVersions HTTP exception", e)
            null
        } catch (e: IOException) {
            Log.e(classTag, "listVersions network error", e)
            null
        } catch (e: Exception) {
            // Any other exception, such as a deserialization failure, also ends in null. The
            // narrower catches above only change the log message.
            Log.e(classTag, "listVersions parse error", e)
            null
        }
    }

    /**
     * Fetch full language data.
     *
     * Sends the device metadata Base64-encoded as the fingerprint,
     * along with the raw device id and the device model.
     *
     * @return [DynamicLanguage] on success, null on any failure.
     */
    suspend fun fetchLanguage(
        type: String,
        lang: String,
        customer: String?,
    ): DynamicLanguage? = withContext(Dispatchers.IO) {
        try {
            val deviceMetadata = RenrirexHardware.getDeviceMetadata()
            val metadataJson = deviceMetadata.toString()
            // The metadata's string form is encoded as UTF-8, and NO_WRAP keeps the Base64 output
            // on one line with no newline characters, so it travels as a single value.
            val fingerprint = Base64.encodeToString(
                metadataJson.toByteArray(Charsets.UTF_8),
                Base64.NO_WRAP,
            )
            // A missing key gives null and so an empty device id. A value that is not a String
            // makes the cast throw, and the generic catch turns that into a null result.
            val deviceId = deviceMetadata[RenrirexHardwareAwareness.DEVICE_ID.lowercaseName] as String? ?: ""

            val response = service.getLanguage(
                type = type,
                lang = lang,
                customer = customer,
                fingerprint = fingerprint,
                deviceId = deviceId,
                deviceModel = Build.MODEL,
            )
            // Same rule as listVersions: only 200 and 201 return the body.
            if (response.code() in 200..201) {
                Log.v(classTag, "fetchLanguage → ${response.body()?.data}")
                response.body()
            } else {
                Log.e(classTag, "fetchLanguage HTTP ${response.code()}")
                null
            }
        } catch (e: HttpException) {
            Log.e(classTag, "fetchLanguage HTTP exception", e)
            null
        } catch (e: IOException) {
            Log.e(classTag, "fetchLanguage network error", e)
            null
        } catch (e: Exception) {
            Log.e(classTag, "fetchLanguage parse error", e)
            null
        }
    }
}
