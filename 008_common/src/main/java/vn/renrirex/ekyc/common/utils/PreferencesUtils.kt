package vn.renrirex.ekyc.common.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Cached language and card-model versions, kept in the app's private preferences named after its
 * package. Until [init] runs, reads return the defaults and writes are dropped.
 */
object PreferencesUtils {
    private const val LANGUAGE_VERSION_KEY = "klp_language_version"
    private const val CARD_MODEL_NAME_KEY = "klp_card_model_name"
    private const val CARD_MODEL_VERSION_KEY = "klp_card_model_version"

    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }

    var languageVersion: String?
        get() = prefs?.getString(LANGUAGE_VERSION_KEY, null)
        set(value) {
            prefs?.edit()?.putString(LANGUAGE_VERSION_KEY, value)?.apply()
        }

    var cardModelName: String
        get() = prefs?.getString(CARD_MODEL_NAME_KEY, null) ?: ""
        set(value) {
            prefs?.edit()?.putString(CARD_MODEL_NAME_KEY, value)?.apply()
        }

    var cardModelVersion: String
        get() = prefs?.getString(CARD_MODEL_VERSION_KEY, null) ?: ""
        set(value) {
            prefs?.edit()?.putString(CARD_MODEL_VERSION_KEY, value)?.apply()
        }
}
