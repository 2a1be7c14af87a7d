/*
 * Shapes of the language endpoints' JSON: a translation table split into SDK and demo-app maps
 * under a version id, and a list of available versions.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DynamicLanguage(val data: LanguageData) {

    @Serializable
    data class LanguageData(
        val data: LanguageContent,
        @SerialName("version_id") val versionId: String,
        @SerialName("created_time") val createdTime: String? = null,
    )

    /**
     * A missing section decodes as an empty map, which leaves its texts untranslated.
     */
    @Serializable
    data class LanguageContent(
        @SerialName("SDK") val sdk: Map<String, String> = emptyMap(),
        @SerialName("APP_DEMO") val appDemo: Map<String, String> = emptyMap(),
    )
}

@Serializable
data class LanguageVersion(val data: List<Version> = emptyList()) {

    @Serializable
    data class Version(@SerialName("version_id") val versionId: String? = null)
}
