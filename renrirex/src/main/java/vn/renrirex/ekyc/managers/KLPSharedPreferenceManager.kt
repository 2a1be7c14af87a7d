/*
 * Keeps the language and card-model version strings in a private SharedPreferences file named
 * after the app package, which init must open first.
 */
package vn.renrirex.ekyc.managers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

object KLPSharedPreferenceManager {
    private const val LANGUAGE_VERSION_KEY = "klp_language_version"
    private const val CARD_MODEL_VERSION_KEY = "klp_card_model_version"

    /**
     * Stays null until init runs, so reads return "0.0.0" and writes are dropped.
     */
    private var prefs: SharedPreferences? = null

    fun init(activity: Activity) {
        prefs = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
    }

    fun getLanguageVersion(): String {
        // "0.0.0" covers both a missing key and an uninitialised store.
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

    /**
     * Stores value.toString(); apply() writes to disk asynchronously.
     */
    private fun savePrefs(key: String, value: Any) {
        prefs?.edit()?.apply {
            putString(key, value.toString())
            apply()
        }
    }
}
