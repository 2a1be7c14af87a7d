/*
 * Stores a language bundle and a card model as files in the app's files directory, and records in
 * PreferencesUtils which version is current so a later load can find it again. Save and load
 * rebuild the same file names from those preferences: the language file is named by its version
 * id, and the model file by its name and version joined with a hyphen. The suspend functions do
 * their file work on the IO dispatcher, while loadModel runs on the caller's thread. File I/O
 * errors are logged and do not propagate.
 */
package vn.renrirex.ekyc.api.manager

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import vn.renrirex.ekyc.common.utils.JsonUtil
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.common.utils.PreferencesUtils
import vn.renrirex.ekyc.core.model.dto.DynamicLanguage
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object RenrirexCacheManager {
    private const val classTag = "RenrirexCacheManager"

    suspend fun cacheLanguage(
        context: Context,
        model: DynamicLanguage
    ) = withContext(Dispatchers.IO) {
        // The version id is the file name, so caching the same version again overwrites that file.
        val versionId = model.data.versionId

        val file = File(context.filesDir, versionId).also {
            try {
                it.writeText(
                    JsonUtil.default.encodeToString(
                        DynamicLanguage.serializer(),
                        model
                    ),
                    Charsets.UTF_8
                )
                // The preference moves to the new version only after writeText returns, so a
                // failed write leaves the previously recorded version in use.
                PreferencesUtils.languageVersion = versionId
                Log.v(classTag, "cacheLanguage file = $it")
            } catch (e: IOException) {
                Log.e(classTag, "cacheLanguage error", e )
            }
        }
    }

    suspend fun loadLanguage(context: Context) = withContext(Dispatchers.IO) {
        val versionId = PreferencesUtils.languageVersion
        // A missing or blank version means no language has been cached yet.
        if (versionId.isNullOrBlank()) return@withContext null

        val file = File(context.filesDir, versionId)
        if (!file.exists()) return@withContext null

        // A file that can't be read or decoded gives null, so the caller fetches the language again.
        try {
            JsonUtil.default.decodeFromString(
                DynamicLanguage.serializer(),
                file.readText(Charsets.UTF_8)
            ).apply {
                Log.v(classTag, "loadLanguage loaded file = $file")
            }
        } catch (e: IOException) {
            Log.e(classTag, "loadLanguage error", e)
            null
        } catch (e: SerializationException) {
            Log.e(classTag, "loadLanguage decode error", e)
            null
        }
    }

    suspend fun cacheModel(
        context: Context,
        name: String,
        version: String,
        input: InputStream
    ): File? = withContext(Dispatchers.IO) {
        // For example, name "card" and version "2" produce "card-2", the same name that loadModel
        // rebuilds from the preferences.
        val file = File(context.filesDir, "$name-$version").also {
            try {
                // use closes the caller's input stream whether the copy succeeds or throws.
                input.use { inf ->
                    FileOutputStream(it).use { out -> inf.copyTo(out) }
                }
                // The name and version are recorded only after the copy finishes, so loadModel is
                // never pointed at a file whose copy failed in this call.
                PreferencesUtils.cardModelName = name
                PreferencesUtils.cardModelVersion = version
                Log.v(classTag, "cacheModel file = $it")

                return@withContext it
            } catch (e: IOException) {
                Log.e(classTag, "cacheModel error", e)
                return@withContext null
            }
        }

        file
    }

    fun loadModel(
        context: Context,
    ): File? {
        // If either preference is blank, nothing is recorded, and the function returns null
        // without touching the disk.
        val modelName = PreferencesUtils.cardModelName.takeIf { it.isNotBlank() } ?: return null
        val version = PreferencesUtils.cardModelVersion.takeIf { it.isNotBlank() } ?: return null

        val file = File(context.filesDir, "$modelName-$version")
        // Recorded preferences are not enough by themselves: the file must still exist, or null is
        // returned.
        if (!file.exists()) return null

        Log.v(classTag, "loadModel loaded file = $file")
        return file
    }
}
