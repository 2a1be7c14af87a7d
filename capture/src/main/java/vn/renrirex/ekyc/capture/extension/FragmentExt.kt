/*
 * Adds a DialogFragment of type F under a tag, unless a fragment with that tag is already present.
 */
package vn.renrirex.ekyc.capture.extension

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

internal inline fun <reified F : DialogFragment> FragmentManager.showOnce(
    tag: String = F::class.java.simpleName,
    argsBuilder: Bundle.() -> Unit,
) {
    if (findFragmentByTag(tag) == null) {
        // Creating F by reflection requires F to have a public no-argument constructor. The
        // default tag is F's simple class name, so callers showing the same type share one tag.
        F::class.java.newInstance().apply {
            arguments = Bundle().apply(argsBuilder)
            beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss()
        }
    }
}
