package vn.renrirex.ekyc.core.model.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import vn.renrirex.ekyc.core.R

/** A dialog with no title when [title] is 0, and no negative button when [negativeText] is null. */
class DialogConfig(
    @StringRes val title: Int,
    val message: String,
    @StringRes val positiveText: Int = R.string.klp_button_ok,
    @StringRes val negativeText: Int? = null,
    private val isCancellable: Boolean = true,
    @DrawableRes private val mediaResId: Int? = null,
) {
    fun isCancelable(): Boolean = isCancellable

    val iconRes: Int?
        get() = mediaResId
}
