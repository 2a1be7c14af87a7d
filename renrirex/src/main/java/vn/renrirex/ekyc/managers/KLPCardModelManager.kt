/*
 * Keeps the card model file for later callers. pullOrGetModel first tries the versioned cache; on
 * a miss it downloads through GetCardModelHandler, saves the stream and reads it back through the
 * cache check. getModel returns null until a pull has succeeded.
 */
package vn.renrirex.ekyc.managers

import android.app.Activity
import java.io.File
import java.io.InputStream
import vn.renrirex.ekyc.handlers.GetCardModelHandler
import vn.renrirex.ekyc.utils.Helpers.Companion.printLog

object KLPCardModelManager {
    /**
     * Left unchanged when the download returns null.
     */
    private var modelFile: File? = null

    suspend fun pullOrGetModel(activity: Activity, baseURL: String, version: String?) {
        val cacheFile = KLPCDNManager.loadModelFromCache(activity, version)
        if (cacheFile != null) {
            modelFile = cacheFile
            printLog("KLPCardModelManager Loaded CardModel from cached successfully")
            return
        }

        val startLoadingTime = System.currentTimeMillis()
        val modelData: InputStream? = GetCardModelHandler().execute(baseURL, version).get()
        if (modelData == null) {
            return
        }
        printLog("KLPCardModelManager Get CardModel from cloud successfully, after ${System.currentTimeMillis() - startLoadingTime}")
        KLPCDNManager.saveModelIntoFile(activity, version, modelData)
        // Reloading through the cache sets modelFile only if the save recorded the version and the
        // file exists; with a null version this is null.
        modelFile = KLPCDNManager.loadModelFromCache(activity, version)
        printLog("KLPCardModelManager Save CardModel to cache successfully, after ${System.currentTimeMillis() - startLoadingTime}")
    }

    fun getModel(): File? {
        printLog("KLPCardModelManager getModel ${modelFile?.exists()}")
        return modelFile
    }
}
