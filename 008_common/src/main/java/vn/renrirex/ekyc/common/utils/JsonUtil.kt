package vn.renrirex.ekyc.common.utils

import kotlinx.serialization.json.Json

object JsonUtil {
    /**
     * Shared by the Retrofit converters and the language cache. Unknown server fields are skipped;
     * default values are written, so a cached model reads back the same.
     */
    val default: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
}
