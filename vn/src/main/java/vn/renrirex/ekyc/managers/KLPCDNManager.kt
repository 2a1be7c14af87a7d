/*
 * Keeps the card model and the language data in the app's private files directory, with the
 * current version of each recorded in preferences. Saving writes a file whose name is built from
 * the version, then records that version. Loading returns data only when the requested version
 * equals the recorded one and the matching file exists. Model and language use separate keys and
 * file names, so each is checked against its own version.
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
import vn.renrirex.ekyc.utils.Helpers

object KLPCDNManager {

    /**
     * Preference key for the version of the last card model written; loadModelFromCache compares
     * the requested version with it.
     */
    private const val KEY_CARD_MODEL_VERSION = "klp_version_card_model"
    /**
     * The version is spliced in before the extension with no separator, e.g. version "5" gives
     * card_model5.tflite.
     */
    private const val FILE_CARD_MODEL = "card_model.tflite"

    /**
     * Preference key for the last saved language version, read by loadLanguageFromCache.
     */
    private const val KEY_LANGUAGE_VERSION = "klp_version_language"
    /**
     * A non-empty version is inserted with an underscore, e.g. "2" gives language_2.json, while an
     * empty version keeps language.json.
     */
    private const val FILE_LANGUAGE = "language.json"

    // Returns the cached file if it exists, otherwise null
    private fun findCachedFile(context: Context, fileName: String): File? {
        // Resolved against the app's internal files directory, where both save methods write.
        val file = File(context.filesDir, fileName)
        Helpers.printLog("File: $fileName exists? ${file.exists()}")
        return if (file.exists()) file else null
    }

    /*
    * ------------------------------------------------------------------------------
    * Save Language data
    * ------------------------------------------------------------------------------
    * */

    fun saveJsonStringIntoFile(context: Context, klpLanguageModel: RenrirexLanguageModel) {
        val gson = Gson()
        val jsonString = gson.toJson(klpLanguageModel)

        // A null data or version_id falls back to an empty string, so the file becomes
        // language.json and an empty version is recorded.
        val currentVersion = klpLanguageModel.data?.version_id ?: ""
        val filePath = File(context.filesDir,
            FILE_LANGUAGE.replace(".json", "${if (currentVersion.isNotEmpty()) "_$currentVersion" else ""}.json"))
        // writeText replaces any file of that name, and the version is recorded only after the
        // write returns, so a throwing write leaves the old version in preferences.
        filePath.writeText(jsonString)

        Helpers.savePrefs(KEY_LANGUAGE_VERSION, currentVersion)
    }

    /*
    * ------------------------------------------------------------------------------
    * Save model
    * ------------------------------------------------------------------------------
    * */
    // Save model to cache
    suspend fun saveModelIntoFile(context: Context, version: String? = "", inputStream: InputStream) {
        // The copy runs on the IO dispatcher, so callers can await it from any coroutine context.
        withContext(Dispatchers.IO) {
            val startSaveTime = System.currentTimeMillis()
            // A null version is interpolated as the text "null", giving card_modelnull.tflite, but
            // no version is recorded for it, so loadModelFromCache never finds that file.
            val file = File(
                context.filesDir,
                FILE_CARD_MODEL.replace(".tflite", "$version.tflite"))

            try {
                FileOutputStream(file).use { fileOut ->
                    inputStream.copyTo(fileOut)
                }
                Helpers.printLog("KLPCardModelManager Saved to cache ${file.name}: " +
                        "${file.length() * 1.0f / (1024 * 1024)} MB in ${System.currentTimeMillis() - startSaveTime}")
                // Recorded only after the copy completes. An IOException skips this step and is
                // caught below, which deletes the partial file, so loadModelFromCache then finds
                // no model for this version.
                if (version != null) { Helpers.savePrefs(KEY_CARD_MODEL_VERSION, version) }

                Thread.sleep(200)
            } catch (e: IOException) {
                e.printStackTrace()
                file.delete()
            }
        }
    }

    // Load model from cache
    fun loadModelFromCache(context: Context, version: String?): File? {
        // A null version always yields null without reading preferences.
        version?.let {
            val cachedVersion = Helpers.getStringPreferences(KEY_CARD_MODEL_VERSION)
            Helpers.printLog("loadModelFromCache cachedVersion $cachedVersion - $version")
            // A mismatch returns null even if a file for the requested version remains on disk
            // from an earlier save.
            if (cachedVersion == version) {
                return findCachedFile(context, FILE_CARD_MODEL.replace(".tflite", "$version.tflite"))
            }
        }

        return null
    }

    /*
    * ------------------------------------------------------------------------------
    * Load language
    * ------------------------------------------------------------------------------
    * */

    fun loadLanguageFromCache(context: Context, version: String?): RenrirexLanguageModel? {
        version?.let {
            val cachedVersion = Helpers.getStringPreferences(KEY_LANGUAGE_VERSION)
            Helpers.printLog("loadLanguageFromCache cachedVersion $cachedVersion - $version")
            if (cachedVersion == version) {
                // The name is built the same way as in saveJsonStringIntoFile, so saved and loaded
                // names agree.
                val file = findCachedFile(context,
                    FILE_LANGUAGE.replace(".json", "${if (version.isNotEmpty()) "_$version" else ""}.json"))

                file?.let {
                    // Any read or parse exception is logged and turned into null, which callers
                    // see the same way as a cache miss.
                    return try {
                        val jsonString = file.readText()
                        Helpers.printLog("Load language from cache $jsonString")

                        RenrirexLanguageModel.fromJson(jsonString)
                    } catch (e: Exception) {
                        Helpers.printLog("Cache file not found ${e.localizedMessage}")
                        null
                    }
                }
            }
        }

        return null
    }
}
