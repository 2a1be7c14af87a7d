/*
 * Uses a string resource's text, not its id, as the key for a translation lookup in the given
 * manager.
 */
package vn.renrirex.ekyc

import android.content.res.Resources

import vn.renrirex.ekyc.managers.KLPLanguageManager

object ResourceTextHelper {

    @JvmStatic
    fun getTranslatedString(resources: Resources, resId: Int, manager: KLPLanguageManager): String {
        val string = resources.getString(resId)
        return manager.get(string)
    }
}
