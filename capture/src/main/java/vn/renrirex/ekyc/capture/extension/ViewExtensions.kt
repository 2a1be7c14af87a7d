/*
 * Provides View helpers for tree traversal, colour tinting from hex strings or ints, visibility
 * shortcuts, and short alpha and scale animations. Colour strings are parsed with
 * Color.parseColor, which throws IllegalArgumentException on a malformed value.
 */
package vn.renrirex.ekyc.capture.extension

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.children

/**
 * Visits views pre-order: a ViewGroup is passed to action before its children, recursively, so
 * every view in the tree, including the receiver, is visited once.
 */
fun View.traverseViews(action: (View) -> Unit) {
    if (this is ViewGroup) {
        action(this)
        children.forEach { child -> child.traverseViews(action) }
    } else
        action(this)
}

fun View.setBackgroundColorTintList(color: String) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(Color.parseColor(color)))
}

fun View.setBackgroundColorTintList(color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

fun View.setColorStroke(color: String) {
    // Throws ClassCastException unless the background is a GradientDrawable. The mutate call keeps
    // the 1-pixel stroke change from reaching other views that share the same drawable state.
    val shapeDrawable = this.background as GradientDrawable
    shapeDrawable.mutate()
    shapeDrawable.setStroke(1, Color.parseColor(color))
}

fun ImageView.setColorTintList(color: String) {
    var color = color
    // Drop a fully opaque alpha prefix
    if (color.length > 7) {
        color = color.replace("#FF", "#")
    }
    setColorFilter(Color.parseColor(color))
}

internal fun View.gone() {
    visibility = View.GONE
}

internal fun View.visible() {
    visibility = View.VISIBLE
}

internal fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * The view is set VISIBLE only when the 300 ms animation ends, so alpha rises from 0 to 1 while
 * its visibility stays as it was.
 */
internal fun View.fadeIn() {
    val anim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
    anim.duration = 300
    anim.addListener(
        object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                visible()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        }
    )
    anim.start()
}

/**
 * Ends by setting INVISIBLE rather than GONE, so the faded view keeps its layout space.
 */
internal fun View.fadeOut() {
    val anim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
    anim.duration = 300
    anim.addListener(
        object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                invisible()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        }
    )
    anim.start()
}

/**
 * The view is made visible first, so alpha and both scales then grow together from 0 to 1 about
 * its pivot over 600 ms.
 */
internal fun View.scaleIn() {
    visible()
    val animatorSet = AnimatorSet()
    val anim = arrayOf(
        ObjectAnimator.ofFloat(this, "alpha", 0f, 1f),
        ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f),
        ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f)
    )
    animatorSet.playTogether(*anim)
    animatorSet.duration = 600
    animatorSet.start()
}
