/*
 * Parses JSON with Gson through a static helper, using Kotlin's null checks to throw a named error
 * when an argument or the parsed result is null.
 */
package vn.renrirex.ekyc

import com.google.gson.Gson
import kotlin.jvm.internal.Intrinsics

abstract class GsonHelper {
    companion object  {
        /**
         * Parses [json] into [type] with Gson, throwing with [valueName] when [value] is null
         * and with [resultName] when the parsed result is null.
         */
        @JvmStatic
        fun <T> fromJson(value: String?, valueName: String?, json: String?, type: Class<T>?, resultName: String?): T {
            // Only value is checked here; json and type go to Gson without a check.
            Intrinsics.checkNotNullParameter(value, valueName)
            val result = Gson().fromJson(json, type)
            // Gson returns null for a null json string, so that case throws here under resultName.
            Intrinsics.checkNotNullExpressionValue(result, resultName)
            return result
        }
    }
}
