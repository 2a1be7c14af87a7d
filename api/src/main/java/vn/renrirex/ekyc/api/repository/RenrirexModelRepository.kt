/*
 * Builds a Retrofit client for the given base URL that decodes JSON with JsonUtil.default, and
 * offers two suspend calls that run on the IO dispatcher. One downloads a model file's raw bytes
 * for an OS, name and version. The other fetches the list of model versions for an OS. Both return
 * null instead of throwing when the status is not successful, the body is missing or an HTTP or
 * I/O exception occurs, and they log the cause under the class's simple name.
 */
package vn.renrirex.ekyc.api.repository

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import okhttp3.MediaType
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import vn.renrirex.ekyc.api.RenrirexAPIClient
import vn.renrirex.ekyc.api.service.RenrirexModelService
import vn.renrirex.ekyc.common.utils.JsonUtil
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.model.dto.ModelVersions

class RenrirexModelRepository(private val baseURL: String) {
    /**
     * The service is built once, when the repository is constructed. Retrofit rejects a base URL
     * that does not end in a slash, so such input makes the constructor throw.
     */
    private val service: RenrirexModelService =
        Retrofit.Builder()
            .baseUrl(baseURL)
            .client(RenrirexAPIClient.renrirexHttpClient())
            .addConverterFactory(JsonUtil.default.asConverterFactory(MediaType.get("application/json")))
            .build()
            .create(RenrirexModelService::class.java)

    private val classTag: String = this::class.java.simpleName

    suspend fun downloadModelBytes(os: String, name: String, version: String): ByteArray? =
        withContext(Dispatchers.IO) {
            try {
                // The call returns a Response wrapper, so a non-2xx status arrives here as
                // isSuccessful false rather than as an HttpException.
                service.fetchModel(os, name, version).let { response ->
                    if (!response.isSuccessful) {
                        Log.e(classTag, "downloadModel HTTP ${response.code()}")
                        return@withContext null
                    }
                    // use closes the body after bytes() has read the whole payload into memory. A
                    // null body skips this block and falls through to the empty-body branch.
                    response.body()?.use { body ->
                        val data = body.bytes()
                        Log.v(classTag, "downloadModel received ${data.size} bytes")
                        return@withContext data
                    }

                    Log.e(classTag, "downloadModel empty body")
                    return@withContext null
                }
            } catch (e: HttpException) {
                Log.e(classTag, "downloadModel HTTP exception", e)
            } catch (e: IOException) {
                Log.e(classTag, "downloadModel IO error", e)
            }
            // This is reached only after one of the caught exceptions. Any other exception type
            // propagates to the caller.
            null
        }

    suspend fun listVersions(os: String): ModelVersions? =
        withContext(Dispatchers.IO) {
            try {
                service.getModelVersions(os).let { response ->
                    if (!response.isSuccessful) {
                        Log.w(classTag, "getModelVersions unsuccessful ${response.code()} ${response.errorBody()}")
                        return@withContext null
                    }

                    // A successful response with no body yields null, the same result as a
                    // failure, so callers cannot tell the two apart.
                    return@withContext response.body()
                }
            } catch (e: SerializationException) {
                // Caught because decoding the JSON into ModelVersions can fail even when the HTTP
                // exchange succeeded.
                Log.e(classTag, "listVersions parse error", e)
            } catch (e: HttpException) {
                Log.e(classTag, "listVersions HTTP exception", e)
            } catch (e: IOException) {
                Log.e(classTag, "listVersions IO error", e)
            }
            null
        }
}
