/*
 * Names the kinds of captured images, and turns name strings into them, with NA as the fallback.
 */
package vn.renrirex.ekyc.core.model.kyc

enum class RenrirexSDKMediaType {
    FRONT, BACK, PORTRAIT, PASSPORT, NA;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "front" returns NA.
         */
        fun fromName(mediaType: String): RenrirexSDKMediaType {
            return when (mediaType) {
                "FRONT" -> FRONT
                "BACK" -> BACK
                "PORTRAIT" -> PORTRAIT
                "PASSPORT" -> PASSPORT
                else -> NA
            }
        }
    }
}
