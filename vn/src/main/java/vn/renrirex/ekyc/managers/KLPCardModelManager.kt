/*
 * Holds the card model file for the whole process. pullOrGetModel fills it from the versioned
 * cache, or downloads the model and caches it first, and getModel hands out the stored file.
 * getModel returns null until pullOrGetModel has stored a file, so the calls must come in that
 * order.
 */
package vn.renrirex.ekyc.managers

import android.app.Activity
import java.io.File
import vn.renrirex.ekyc.handlers.GetCardModelHandler
import vn.renrirex.ekyc.utils.Helpers

object KLPCardModelManager {

    /**
     * Shared by all callers, and left at its previous value when a download yields nothing.
     */
    private var modelFile: File? = null

    suspend fun pullOrGetModel(activity: Activity, baseURL: String, version: String?) {
        // Null when version is null or differs from the recorded version.
        val cachedModelFile = KLPCDNManager.loadModelFromCache(activity, version)

        cachedModelFile?.let {
            // Model is downloaded
            modelFile = cachedModelFile
            Helpers.printLog("KLPCardModelManager Loaded CardModel from cached successfully")
            return
        }

        // Model is not cached or the cached version differs from the requested one
        val startLoadingTime = System.currentTimeMillis()
        // A null result ends the method and leaves modelFile unchanged.
        val inputStream = GetCardModelHandler().execute(baseURL, version).get()
        if (inputStream == null) return

        Helpers.printLog("KLPCardModelManager Get CardModel from cloud successfully, after ${System.currentTimeMillis() - startLoadingTime}")

        KLPCDNManager.saveModelIntoFile(activity, version, inputStream)
        // Reloads through the cache check instead of using the written file directly, so modelFile
        // becomes null when the save failed or version is null.
        modelFile = KLPCDNManager.loadModelFromCache(activity, version)

        Helpers.printLog("KLPCardModelManager Save CardModel to cache successfully, after ${System.currentTimeMillis() - startLoadingTime}")
    }

    fun getModel(): File? {
        Helpers.printLog("KLPCardModelManager getModel ${modelFile?.exists()}")
        return modelFile
    }
}
