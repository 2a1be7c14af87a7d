package vn.renrirex.ekyc.capture.views

import android.content.Context
import android.util.AttributeSet
import pl.droidsonroids.gif.GifImageView

/**
 * The SDK's GIF view, used in layouts for animations such as the loading indicator. It adds
 * nothing to [GifImageView] yet; a GIF set as its image or background plays on its own.
 */
class KLPGifImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GifImageView(context, attrs)
