/*
 * Draws an animated success badge: a green ring sweeps in, the ring eases from 0.9 to full scale,
 * a green disc fades in, a white check mark is traced, and three fading rings spread outward.
 * start() launches a set of ValueAnimators with staggered start delays. Each update listener
 * writes one field of the shared animation state and invalidates the host, and draw() reads that
 * state on the next frame. Drawing is centred on the point stored by onSizeChanged, so that call
 * must come before the first frame that should be centred. stop() cancels every animator and puts
 * the state back to its resting values.
 */
package vn.renrirex.ekyc.views.nfcrender

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation

/**
 * The host view is used only to request redraws from the animator listeners and from stop().
 */
class KLPSuccessRenderer(private val host: View) : KLPNFCStatusView.Renderer {

    // Paint
    private val circleStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 33f
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#2ED477")
    }
    private val circleFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#2ED477")
    }
    private val checkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 60f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.WHITE
    }
    private val ripplePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#2ED477")
    }

    // Animation state
    private var circleProgress = 0f
    private var fillAlpha = 0f
    private var checkProgress = 0f
    private var scaleCircle = 0.9f
    private var scaleCheck = 0.9f
    private val ripples = listOf(Ripple(), Ripple(), Ripple())

    // Layout
    private var cx = 0f
    private var cy = 0f
    private var radius = 0f
    /**
     * Fixed size in canvas units that does not follow the view size, so the ring, fill, ripples
     * and check all keep the same absolute size.
     */
    private val circleRadius = 289.254f

    // Check path
    private val checkPath = Path()
    private val checkMeasure = PathMeasure()

    /**
     * Blocks a second start() while running, but is cleared when the check finishes at 1633 ms. A
     * start() after that cancels ripples still in flight and starts over.
     */
    private var isAnimating = false
    /**
     * Every launched animator is kept here so that stop() can cancel all of them.
     */
    private val anims = mutableListOf<ValueAnimator>()

    init {
        setupCheckPath()
    }

    private fun setupCheckPath() {
        // Check mark centred on the origin: start(-144,27) mid(-30,141) end(202.5,-91.5)
        checkPath.reset()
        checkPath.moveTo(-144f, 27f)
        checkPath.lineTo(-30f, 141f)
        checkPath.lineTo(202.5f, -91.5f)
        // forceClosed is false, so the measured length covers only the two open strokes. It is
        // measured once and reused on every frame.
        checkMeasure.setPath(checkPath, false)
    }

    private fun reset() {
        circleProgress = 0f
        fillAlpha = 0f
        checkProgress = 0f
        scaleCircle = 0.9f
        scaleCheck = 0.9f
        // Alpha 0 hides every ripple, because draw() skips ripples whose alpha is not positive.
        ripples.forEach { it.scale = 1f; it.alpha = 0f }
    }

    override fun onSizeChanged(w: Int, h: Int) {
        cx = w / 2f
        cy = h / 2f
        radius = minOf(w, h) / 2f * 0.5f
    }

    override fun draw(canvas: Canvas) {
        canvas.withTranslation(cx, cy) {
            // Ripples
            ripples.forEach { ripple ->
                if (ripple.alpha > 0f) {
                    // Full ripple alpha maps to 102 of 255, so a ripple peaks at about 40%
                    // opacity.
                    ripplePaint.alpha = (ripple.alpha * 102).toInt()
                    drawCircle(0f, 0f, circleRadius * ripple.scale, ripplePaint)
                }
            }

            // Circle stroke
            if (circleProgress > 0f) {
                val oval = RectF(-circleRadius, -circleRadius, circleRadius, circleRadius)
                // Example: progress 0.5 gives a 180° sweep that runs clockwise from the top, which
                // is -90°.
                val sweep = 360f * circleProgress
                withScale(scaleCircle, scaleCircle, 0f, 0f) {
                    drawArc(oval, -90f, sweep, false, circleStrokePaint)
                }
            }

            // Fill
            if (fillAlpha > 0f) {
                circleFillPaint.alpha = (fillAlpha * 255).toInt()
                withScale(scaleCircle, scaleCircle, 0f, 0f) {
                    // The fill radius is 289.254 − 16.5 = 272.754, so the disc reaches the inner
                    // edge of the 33-wide stroke.
                    drawCircle(0f, 0f, circleRadius - circleStrokePaint.strokeWidth / 2, circleFillPaint)
                }
            }

            // Check
            if (checkProgress > 0f) {
                val length = checkMeasure.length
                val stop = length * checkProgress
                // A fresh path is needed each frame because getSegment appends to its destination
                // rather than replacing it.
                val partial = Path()
                checkMeasure.getSegment(0f, stop, partial, true)
                withScale(scaleCheck, scaleCheck, 0f, 0f) {
                    drawPath(partial, checkPaint)
                }
            }
        }
    }

    override fun start() {
        if (isAnimating) return
        // Clears any animators left from an earlier run before the new ones are added.
        stop()
        reset()
        isAnimating = true

        // 1. Circle stroke
        val circleAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000; interpolator = DecelerateInterpolator()
            addUpdateListener { circleProgress = it.animatedValue as Float; host.invalidate() }
        }
        anims.add(circleAnim); circleAnim.start()

        // Squish circle
        val scaleAnim = ValueAnimator.ofFloat(0.9f, 1f, 1f).apply {
            duration = 133; startDelay = 1000; interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { scaleCircle = it.animatedValue as Float; host.invalidate() }
        }
        anims.add(scaleAnim); scaleAnim.start()

        // Fill
        val fillAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            // The fill starts 33 ms into the 133 ms squish, so the two overlap.
            duration = 100; startDelay = 1033; interpolator = DecelerateInterpolator()
            addUpdateListener { fillAlpha = it.animatedValue as Float; host.invalidate() }
        }
        anims.add(fillAnim); fillAnim.start()

        // Check
        val checkAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500; startDelay = 1133; interpolator = DecelerateInterpolator()
            addUpdateListener {
                val t = it.animatedValue as Float
                checkProgress = t
                // The check grows to full size over the first tenth of its trace. Example: t =
                // 0.05 gives a scale of 0.95, and from t = 0.1 onward the scale is 1.
                scaleCheck = if (t < 0.1f) 0.9f + t * 1.0f else 1f
                host.invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) { isAnimating = false }
            })
        }
        anims.add(checkAnim); checkAnim.start()

        // Ripples
        listOf(Triple(0, 1267L, 1333L), Triple(1, 2600L, 2067L), Triple(2, 4700L, 2067L))
            .forEach { (idx, delay, dur) ->
                val anim = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = dur; startDelay = delay; interpolator = DecelerateInterpolator()
                    addUpdateListener { val t = it.animatedValue as Float
                        // Example: at t = 0.5 the scale is 1.25 and the alpha is 0.5, which draw()
                        // turns into a paint alpha of 51.
                        ripples[idx].scale = 1f + t * 0.5f; ripples[idx].alpha = 1f - t
                        host.invalidate()
                    }
                }
                anims.add(anim); anim.start()
            }
    }

    override fun stop() {
        anims.forEach { it.cancel() }
        anims.clear()
        isAnimating = false
        // Cancelling leaves the values at their mid-animation point, so reset() is needed to
        // return them to the resting state before the redraw.
        reset()
        host.invalidate()
    }

    /**
     * The fields are mutable so that the ripple listeners can update the instances held in ripples
     * in place.
     */
    data class Ripple(var scale: Float = 1f, var alpha: Float = 0f)
}
