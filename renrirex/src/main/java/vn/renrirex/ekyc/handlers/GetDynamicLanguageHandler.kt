/*
 * Background task that fetches language strings through getDynamicLanguage and parses them into a
 * RenrirexLanguageModel. It returns null if the context is gone, a required param is missing, or
 * anything throws.
 */
package vn.renrirex.ekyc.handlers

import android.content.Context
import android.os.AsyncTask
import java.lang.ref.WeakReference
import vn.renrirex.ekyc.models.RenrirexLanguageModel

class GetDynamicLanguageHandler(val context: WeakReference<Context>) :
    AsyncTask<String, Void, RenrirexLanguageModel?>() {

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: String?): RenrirexLanguageModel? {
        val c = context.get() ?: return null
        return try {
            // Params are base URL, language and an optional customer; only the third may be null.
            getDynamicLanguage(c, params[0]!!, params[1]!!, params[2])?.let {
                RenrirexLanguageModel.fromJson(it)
            }
        } catch (e: Exception) {
            null
        }
    }
}
