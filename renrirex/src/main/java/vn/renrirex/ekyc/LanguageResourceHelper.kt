/*
 * Reads a string resource by id, then uses that text as the key for a translation lookup in the
 * given language manager.
 */
package vn.renrirex.ekyc

import android.content.res.Resources

import vn.renrirex.ekyc.managers.KLPLanguageManager

object LanguageResourceHelper {
    // name is only the description used for the null check of the resource lookup
    @JvmStatic
    fun getTranslatedString(resources: Resources, id: Int, name: String, manager: KLPLanguageManager): String {
        val resourceString = resources.getString(id)
        return manager.get(resourceString)
    }
}
