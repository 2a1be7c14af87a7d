/*
 * Persists two version strings, one for language and one for the card model, in the app's private
 * shared preferences named after its package. init must run first: until then, reads return
 * "0.0.0" and updates are silently dropped.
 */
package vn.renrirex.ekyc.managers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

object KLPSharedPreferenceManager {

    private var prefs: SharedPreferences? = null

    /**
     * Any value is stored as its toString() form through apply(), which writes asynchronously.
     */
    private fun savePrefs(key: String, value: Any) {
        val editor = prefs?.edit()
        editor?.putString(key, value.toString())
        editor?.apply()
    }

    fun init(activity: Activity) {
        prefs = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
    }

    fun getLanguageVersion(): String {
        // "0.0.0" is returned both when the key was never saved and when prefs is still null.
        return prefs?.getString(LANGUAGE_VERSION_KEY, "0.0.0") ?: "0.0.0"
    }

    fun getCardModelVersion(): String {
        return prefs?.getString(CARD_MODEL_VERSION_KEY, "0.0.0") ?: "0.0.0"
    }

    fun updateLanguageVersion(version: String) {
        savePrefs(LANGUAGE_VERSION_KEY, version)
    }

    fun updateModelVersion(version: String) {
        savePrefs(CARD_MODEL_VERSION_KEY, version)
    }

    private const val LANGUAGE_VERSION_KEY = "klp_language_version"
    private const val CARD_MODEL_VERSION_KEY = "klp_card_model_version"
}
