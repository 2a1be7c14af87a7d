package vn.renrirex.ekyc.api.manager

import android.content.Context
import vn.renrirex.ekyc.api.repository.RenrirexLanguageRepository
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.common.utils.PreferencesUtils
import vn.renrirex.ekyc.core.model.dto.DynamicLanguage
import vn.renrirex.ekyc.core.model.dto.LanguageVersion
import java.io.IOException

object LanguageService {

    private val classTag = LanguageService::class.java.simpleName
    /**
     * Shared across calls; each load replaces its entries, so a language's missing keys don't show
     * an earlier language's strings.
     */
    private val languageMap = HashMap<String, String>()

    /** Merge sdk & appDemo maps */
    private fun loadLanguageIntoMap(dynamicLanguage: DynamicLanguage) {
        languageMap.clear()
        languageMap.putAll(dynamicLanguage.data.data.sdk)
        // appDemo goes in after sdk, so it wins on duplicate keys.
        languageMap.putAll(dynamicLanguage.data.data.appDemo)
        Log.v(classTag, "loadLanguageIntoMap \u2192 $languageMap")
    }

    /**
     * Perform network & cache work. Does NOT touch UI.
     * Only cache the languageMap if version remote not match version store in Preferences
     * @see DynamicLanguage
     */
    suspend fun getLanguageMap(context: Context, baseURL: String, type: String, lang: String, customer: String? = null): HashMap<String, String> {
        try {
            val langRepo = RenrirexLanguageRepository(baseURL)
            // Check remote version
            val versionResp: LanguageVersion? = langRepo.listVersions(type, lang, customer)
            // Only the first entry's versionId is compared; a null or empty list goes straight to
            // a full fetch.
            if (versionResp != null && versionResp.data.isNotEmpty()
                && versionResp.data[0].versionId == PreferencesUtils.languageVersion
            ) {
                val cacheLanguage = RenrirexCacheManager.loadLanguage(context)
                // A missing cache falls through to the fetch below.
                if (cacheLanguage != null) {
                    loadLanguageIntoMap(cacheLanguage)
                    return languageMap
                }
            }

            val languageResp: DynamicLanguage? = langRepo.fetchLanguage(type, lang, customer)
            if (languageResp == null) {
                // Returns the map as it already stands, which may hold earlier results.
                return languageMap
            }
            Log.v(classTag, "init \u2192 $languageResp")
            RenrirexCacheManager.cacheLanguage(context, languageResp)
            loadLanguageIntoMap(languageResp)

        } catch (ioErr: IOException) {
            Log.e(classTag, "Network error", ioErr)
        } catch (ex: Exception) {
            Log.e(classTag, "Unexpected error", ex)
        }
        // Errors are only logged; callers always get the same map instance back.
        return languageMap
    }
}
