/*
 * Model names with their versions; a missing list decodes as empty.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class ModelVersions(val data: List<Model> = emptyList()) {

    @Serializable
    data class Model(val name: String, val version: String)
}
