/*
 * Sets a TextView to the translation found by using a string resource's text as the manager's
 * lookup key.
 */
package vn.renrirex.ekyc.activity

import android.content.res.Resources
import android.widget.TextView

import vn.renrirex.ekyc.managers.KLPLanguageManager

object ResourceTextViewHelper {

    @JvmStatic
    fun setTranslatedText(resources: Resources, resId: Int, manager: KLPLanguageManager, view: TextView) {
        val string = resources.getString(resId)
        view.text = manager.get(string)
    }
}
