/*
 * Caches a downloaded card model and a language bundle in the app's private files directory, and
 * records each cached version in preferences. Saving writes the file first and then the version
 * key. Loading compares the stored version with the requested one before looking for the file on
 * disk, so a file whose version was never recorded is never returned. Model and language use
 * separate preference keys, and their file names are built from the version.
 */
package vn.renrirex.ekyc.managers

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.renrirex.ekyc.models.RenrirexLanguageModel
import vn.renrirex.ekyc.utils.Helpers.Companion.getStringPreferences
import vn.renrirex.ekyc.utils.Helpers.Companion.printLog
import vn.renrirex.ekyc.utils.Helpers.Companion.savePrefs

object KLPCDNManager {

    private const val FILE_CARD_MODEL = "card_model.tflite"
    private const val FILE_LANGUAGE = "language.json"

    private const val KEY_LANGUAGE_VERSION = "klp_version_language"
    private const val KEY_CARD_MODEL_VERSION = "klp_version_card_model"

    /**
     * Serializes the model with Gson and writes it as UTF-8 text; the name pattern here must match
     * the one rebuilt in loadLanguageFromCache, for example version "2" gives language_2.json.
     */
    fun saveJsonStringIntoFile(context: Context, klpLanguageModel: RenrirexLanguageModel) {
        val strJson = Gson().toJson(klpLanguageModel)
        // A missing data or version_id falls back to empty, which gives plain language.json and
        // stores an empty version.
        val version = klpLanguageModel.data?.version_id ?: ""

        // Versioned languages are stored as language_<version>.json
        val fileName = FILE_LANGUAGE.replace(".json", if (version.isNotEmpty()) {
            "_$version.json"
        } else {
            ".json"
        })
        val file = File(context.filesDir, fileName)
        file.writeText(strJson, Charsets.UTF_8)
        // writeText throws on failure before this point, so the stored version then stays at its
        // previous value.
        savePrefs(
            KEY_LANGUAGE_VERSION, version
        )
    }

    suspend fun saveModelIntoFile(context: Context, version: String?="", inputStream: InputStream) {
        // The stream copy and file write run on the IO dispatcher instead of the caller's thread.
        withContext(Dispatchers.IO) {
            val startSaveTime = System.currentTimeMillis()
            // The version is appended with no separator: "3" gives card_model3.tflite and the
            // default "" gives card_model.tflite.
            val file = File(context.filesDir, FILE_CARD_MODEL.replace(".tflite", "$version.tflite"))
            try {
                FileOutputStream(file).use { outputStream ->
                    inputStream.use { it.copyTo(outputStream) }
                }
                printLog("KLPCardModelManager Saved to cache ${file.name}: ${(file.length() * 1.0F) / (1024 * 1024)} MB in ${System.currentTimeMillis() - startSaveTime}")
                // Only a non-null version is recorded, and an IOException skips this step, so a
                // failed copy never becomes loadable by version.
                version?.let {
                    savePrefs(
                        KEY_CARD_MODEL_VERSION, version
                    )
                }
                Thread.sleep(200)
            } catch (e: IOException) {
                e.printStackTrace()
                file.delete()
            }
        }
    }

    /**
     * Returns the model file only when version is non-null, equals the stored card-model version
     * and the file exists; otherwise it returns null.
     */
    fun loadModelFromCache(context: Context, version: String?) : File? {
        return version?.let {
            val cachedVersion = getStringPreferences(
                KEY_CARD_MODEL_VERSION
            )
            printLog("loadModelFromCache cachedVersion $cachedVersion - $version")
            if (cachedVersion == version) {
                return@let findCachedFile(context, FILE_CARD_MODEL.replace(".tflite", "$version.tflite"))
            } else null
        }
    }

    fun loadLanguageFromCache(context: Context, version: String?) : RenrirexLanguageModel? {
        return version?.let {
            val cachedVersion = getStringPreferences(
                KEY_LANGUAGE_VERSION
            )
            printLog("loadLanguageFromCache cachedVersion $cachedVersion - $version")
            if (cachedVersion == version) {
                val fileName = FILE_LANGUAGE.replace(".json", if (version.isNotEmpty()) {
                    "_$version.json"
                } else {
                    ".json"
                })
                // A read or JSON parse failure is logged and turned into null, so a corrupt cache
                // acts like a cache miss.
                return@let findCachedFile(context, fileName)?.let { cacheFile ->
                    try {
                        val cacheData = cacheFile.readText(Charsets.UTF_8)
                        printLog("Load language from cache $cacheData")
                        RenrirexLanguageModel.fromJson(cacheData)
                    } catch (e: Exception) {
                        printLog("Cache file not found ${e.localizedMessage}")
                        null
                    }
                } ?: run {
                    null
                }
            } else null
        }
    }

    /**
     * Returns the File under filesDir when it exists on disk, else null.
     */
    private fun findCachedFile(context: Context, fileName: String): File? {
        val file = File(context.filesDir, fileName)
        printLog("File: $fileName exists? ${file.exists()}")
        return if (file.exists()) {
            file
        } else null
    }
}
