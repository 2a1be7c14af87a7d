/*
 * Finds a named Android model file in the background. It lists remote versions and picks the entry
 * with the requested name. If the cached file is named name-version it is reused; otherwise the
 * model bytes are downloaded and cached. The result is kept in filePath, and failures are logged
 * and leave it unchanged.
 */
package vn.renrirex.ekyc.api.manager

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import vn.renrirex.ekyc.api.repository.RenrirexModelRepository
import vn.renrirex.ekyc.common.utils.Log
import java.io.ByteArrayInputStream
import java.io.IOException

/**
 * Manage Download RenrirexModel
 */
object RenrirexModelManager {

    /** Coroutine scope for background network/disk work. */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val classTag: String = RenrirexModelManager::class.java.simpleName
    /**
     * Empty until an init run finds or caches a model; it is set from a coroutine on the IO
     * dispatcher.
     */
    private var filePath: String = ""


    /**
     * Returns at once while the work runs on ioScope; SupervisorJob stops one failed run from
     * cancelling later ones.
     */
    @JvmStatic
    fun init(context: Context, baseURL: String, modelName: String) {
        val os = "android"
        ioScope.launch {
            try {
                val response = RenrirexModelRepository(baseURL).listVersions(os) ?: run {
                    Log.w(classTag, "No versions fetched")
                    return@launch
                }

                val modelData = response.data.firstOrNull { it.name == modelName }
                if (modelData == null) {
                    Log.w(classTag, "No matched model")
                    return@launch
                }

                // The cache is consulted only after the remote list names the model, so a failed
                // listing leaves filePath unchanged. A cached file of another name or version is
                // replaced by a download.
                val modelFile = RenrirexCacheManager.loadModel(context)
                // For a listed model named face with version 3, only a cached file named face-3 is
                // reused.
                if (modelFile != null && modelFile.name == "${modelData.name}-${modelData.version}") {
                    filePath = modelFile.path
                    return@launch
                }

                // A null download ends the run without touching the cache.
                val modelBytes = RenrirexModelRepository(baseURL).downloadModelBytes(os, modelData.name, modelData.version) ?: return@launch

                // The bytes go to cacheModel as an in-memory stream; a null result keeps the
                // previous filePath.
                val cacheModel = RenrirexCacheManager.cacheModel(context, modelData.name, modelData.version, ByteArrayInputStream(modelBytes))
                if (cacheModel != null) {
                    filePath = cacheModel.path
                }

            } catch (ioErr: IOException) {
                Log.e(classTag, "Network error", ioErr)
            } catch (ex: Exception) {
                Log.e(classTag, "Unexpected error", ex)
            }
        }
    }
}
