/*
 * Translates a shown text through the language table, falling back to the text itself.
 */
package vn.renrirex.ekyc.core.extension

import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager

fun String.toKLPLanguage(): String = RenrirexLanguageManager.get(this)
