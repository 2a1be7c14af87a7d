package vn.renrirex.ekyc.core.manager

/**
 * Translates the texts the screens show. Keys are the texts themselves; a text with no
 * translation is shown as it is.
 */
object RenrirexLanguageManager {
    private val languageMap = HashMap<String, String>()

    fun init(map: Map<String, String>) {
        languageMap.clear()
        languageMap.putAll(map)
    }

    fun get(key: String): String = languageMap[key] ?: key
}
