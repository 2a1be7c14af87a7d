/*
 * Draws an animated success badge: a coloured ring sweeps round, fills in, a white checkmark is
 * traced over it and three fading ripples spread outward. start() resets the shared progress,
 * scale and ripple fields, then launches timed ValueAnimators whose listeners write those fields
 * and invalidate the host. draw() only reads the fields, painting layers around the centre set by
 * onSizeChanged. stop() cancels every tracked animator and resets the fields, so draw() then
 * paints nothing.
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
import androidx.annotation.ColorInt
import androidx.core.graphics.withScale

class KLPSuccessRenderer(
    private val host: View,
    @ColorInt baseColor: Int
) : KLPNFCStatusView.Renderer {

    private val circleStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 33f
        strokeCap = Paint.Cap.ROUND
        color = baseColor
    }
    private val circleFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = baseColor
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
        color = baseColor
    }

    /**
     * Progress values run from 0 to 1, and a value of 0 makes draw() skip that layer.
     */
    private var circleProgress = 0f
    private var fillAlpha = 0f
    private var checkProgress = 0f

    private var scaleCircle = 0.9f
    private var scaleCheck = 0.9f


    /**
     * One per ripple pulse; alpha 0 hides it, and startRipple(i, ...) writes only ripples[i].
     */
    private data class Ripple(var scale: Float = 1f, var alpha: Float = 0f)
    private val ripples = listOf(Ripple(), Ripple(), Ripple())

    private var cx = 0f
    private var cy = 0f
    private var radius = 0f
    /**
     * Fixed ring radius in canvas units around the translated centre, independent of the view
     * size.
     */
    private val circleRadius = 289.254f
    private val checkPath = Path()
    private val checkMeasure = PathMeasure()
    /**
     * Cleared when the checkmark animator ends, while later ripples may still be playing.
     */
    private var isAnimating = false
    private val anims = mutableListOf<ValueAnimator>()

    init {
        setupCheckPath()
    }

    private fun setupCheckPath() {
        checkPath.reset()
        // The short leg is about 161 units long and the long leg about 329, so drawing stays in
        // the short leg until progress passes roughly a third.
        checkPath.moveTo(-144f, 27f)
        checkPath.lineTo(-30f, 141f)
        checkPath.lineTo(202.5f, -91.5f)
        checkMeasure.setPath(checkPath, false)
    }


    override fun onSizeChanged(w: Int, h: Int) {
        cx = w / 2f
        cy = h / 2f
        // Half the shorter side, halved again: a 400x300 view gives 75.
        radius = minOf(w, h) / 2f * 0.5f
    }

    override fun draw(canvas: Canvas) {
        // Every layer draws around (0,0) after this translate; the finally block restores the
        // canvas even if a draw call throws.
        val save = canvas.save()
        canvas.translate(cx, cy)

        try {
            // 1) Ripple
            ripples.forEach { ripple ->
                if (ripple.alpha > 0f) {
                    // Ripple opacity tops out at 102 of 255: alpha 1 gives 102, and alpha 0.5
                    // gives 51.
                    ripplePaint.alpha = (ripple.alpha * 102).toInt()
                    canvas.drawCircle(0f, 0f, circleRadius * ripple.scale, ripplePaint)
                }
            }

            // 2) Viền vòng tròn animate
            if (circleProgress > 0f) {
                val oval = RectF(-circleRadius, -circleRadius, circleRadius, circleRadius)
                // Starts at -90 degrees, the top, and sweeps clockwise: progress 0.25 gives a
                // 90-degree arc ending at the right.
                val sweep = 360f * circleProgress
                canvas.withScale(scaleCircle, scaleCircle) {
                    canvas.drawArc(oval, -90f, sweep, false, circleStrokePaint)
                }
            }

            // 3) Fill trong vòng tròn
            if (fillAlpha > 0f) {
                circleFillPaint.alpha = (255 * fillAlpha).toInt()
                canvas.withScale(scaleCircle, scaleCircle) {
                    // Radius minus half the 33-unit stroke is 272.754, the stroke's inner edge, so
                    // the fill meets the ring without covering its outer half.
                    canvas.drawCircle(
                        0f,
                        0f,
                        circleRadius - (circleStrokePaint.strokeWidth / 2),
                        circleFillPaint
                    )
                }
            }

            // 4) Vẽ dấu tick animation SVG-style
            if (checkProgress > 0f) {
                val length = checkMeasure.length
                val drawPath = Path()
                // Copies the first checkProgress fraction of the tick into a fresh Path each
                // frame, beginning at the tick's start point.
                checkMeasure.getSegment(0f, length * checkProgress, drawPath, true)
                canvas.withScale(scaleCheck, scaleCheck) {
                    canvas.drawPath(drawPath, checkPaint)
                }
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }

    override fun start() {

        if (isAnimating) return

        stop()
        reset()
        // Set after stop(), which clears the flag
        isAnimating = true

        // Circle grow
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                circleProgress = it.animatedValue as Float
                host.invalidate()
            }
        }.also { anims.add(it) }.start()

        // Circle scale-up
        ValueAnimator.ofFloat(0.9f, 1f, 1f).apply {
            // Values 0.9, 1, 1 reach full size halfway through the 133 ms, then hold, starting as
            // the ring sweep ends at 1000 ms.
            duration = 133
            startDelay = 1000
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                scaleCircle = it.animatedValue as Float
                host.invalidate()
            }
        }.also { anims.add(it) }.start()

        // Circle fill fade-in
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 100
            startDelay = 1033
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                fillAlpha = it.animatedValue as Float
                host.invalidate()
            }
        }.also { anims.add(it) }.start()

        // Checkmark draw
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            // The check is traced from 1133 to 1633 ms, right after the fill completes at 1133.
            startDelay = 1133
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                checkProgress = it.animatedValue as Float

                if (checkProgress < 0.1f) {
                    // Scale grows over the first tenth of progress: 0.05 gives 0.95, and at 0.1 it
                    // reaches 1, so switching to 1 causes no jump.
                    scaleCheck = 0.9f + 1f * checkProgress
                } else {
                    scaleCheck = 1f
                }
                host.invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                }
            })
        }.also { anims.add(it) }.start()

        // Ripple pulses
        startRipple(0, 1267, 1333)
        // Ripples run from 1267 to 2600, 2600 to 4667 and 4700 to 6767 ms, each starting at or
        // just after the previous one ends.
        startRipple(1, 2600, 2067)
        startRipple(2, 4700, 2067)
    }

    override fun stop() {
        // Cancelling a started checkmark animator also fires its end listener, which only clears
        // isAnimating.
        anims.forEach { it.cancel() }
        anims.clear()
        isAnimating = false
        reset()
        host.invalidate()
    }

    /**
     * Scales go back to 0.9 so the next run pops up again.
     */
    private fun reset() {
        circleProgress = 0f
        fillAlpha = 0f
        checkProgress = 0f

        scaleCircle = 0.9f
        scaleCheck = 0.9f

        ripples.forEach {
            it.scale = 1f; it.alpha = 0f
        }
    }

    private fun startRipple(i: Int, delay: Long, dur: Long) =
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = dur
            startDelay = delay
            interpolator = DecelerateInterpolator()
            addUpdateListener { v ->
                val p = v.animatedValue as Float
                // At p 0.5 the ripple is at scale 1.25, radius about 361.6, with alpha 0.5; at p 1
                // it is 1.5 times the ring and invisible.
                ripples[i].scale = 1f + 0.5f * p
                ripples[i].alpha = 1f - p
                host.invalidate()
            }
        }.also { anims += it }.also { it.start() }

}
