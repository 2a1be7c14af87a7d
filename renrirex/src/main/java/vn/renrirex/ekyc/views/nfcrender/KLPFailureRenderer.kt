/*
 * Draws an animated failure badge straight onto the host View's canvas: a ring that sweeps in, a
 * fill that fades in, an X drawn stroke by stroke, and three rings that spread and fade. start()
 * launches delayed ValueAnimators, and each one writes one state field and invalidates the host.
 * draw() only reads those fields, so what it paints depends on how far each animator has run.
 * stop() cancels every animator in anims and resets the fields, so the next draw paints nothing
 * but the X scale transform. All shapes use fixed coordinates around the view centre, which
 * onSizeChanged sets.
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
 * KLPFailureRenderer
 *
 * - Vẽ vòng tròn + dấu X + 3 sóng tròn lan.
 * - Không dùng drawable, chỉ vẽ trực tiếp trên canvas.
 */
class KLPFailureRenderer(
    private val host: View,
    baseColor: Int
) : KLPNFCStatusView.Renderer {

    // --- Paint objects ---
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

    /**
     * White and 60 wide, so the X shows against the filled circle drawn just before it.
     */
    private val crossPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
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

    // --- State values ---
    private var circleProgress = 0f         // arc vẽ dần
    private var fillAlpha = 0f              // alpha fill dần
    private var line1 = 0f                  // X mảnh 1
    private var line2 = 0f                  // X mảnh 2
    private var scaleCircle = 0.9f
    private var scaleCross = 0.9f
    /**
     * Each ripple starts at alpha 0, and draw() skips any ripple whose alpha is 0 until its
     * animator runs.
     */
    private data class Ripple(var scale: Float = 1f, var alpha: Float = 0f)
    private val ripples = listOf(Ripple(), Ripple(), Ripple())

    // --- Geometry ---
    private var cx = 0f
    private var cy = 0f
    private var radius = 0f

    /**
     * Shared by the ring, the fill and the ripples, in canvas units after translating to the
     * centre.
     */
    private val circleRadius = 289.254f

    /**
     * Each stroke is a diagonal about 353.6 long (√(250²+250²)) and is centred on the origin.
     */
    private val path1 = Path().apply {
        moveTo(-125f, -125f)
        lineTo(125f, 125f)
    }

    private val path2 = Path().apply {
        moveTo(-125f, 125f)
        lineTo(125f, -125f)
    }

    private val meas1 = PathMeasure(path1, false)
    private val meas2 = PathMeasure(path2, false)

    // --- Animator control ---
    private var isAnimating = false
    /**
     * Every running animator is kept here so stop() can cancel all of them.
     */
    private val anims = mutableListOf<ValueAnimator>()

    override fun onSizeChanged(w: Int, h: Int) {
        cx = w / 2f
        cy = h / 2f
        radius = minOf(w, h) / 2f * 0.5f
    }

    override fun draw(canvas: Canvas) {
        // Ripples are drawn first so the ring and fill cover their inner part.
        canvas.withTranslation(cx, cy) {
            // sóng
            for (r in ripples) {
                if (r.alpha > 0f) {
                    // Maps alpha 0..1 onto at most 102 of 255, so alpha 0.5 gives 51.
                    ripplePaint.alpha = (r.alpha * 102).toInt()
                    drawCircle(0f, 0f, circleRadius * r.scale, ripplePaint)
                }
            }

            // vòng tròn viền
            if (circleProgress > 0f) {
                // The sweep starts at -90°, the top, and goes clockwise; progress 0.25 gives a 90°
                // quarter arc.
                val rect = RectF(-circleRadius, -circleRadius, circleRadius, circleRadius)
                val sweep = 360f * circleProgress
                withScale(scaleCircle, scaleCircle, 0f, 0f) {
                    drawArc(rect, -90f, sweep, false, circleStrokePaint)
                }
            }

            // fill
            if (fillAlpha > 0f) {
                circleFillPaint.alpha = (fillAlpha * 255).toInt()
                withScale(scaleCircle, scaleCircle, 0f, 0f) {
                    // The stroke is centred on circleRadius, so this radius, 289.254 − 16.5 =
                    // 272.754, stops the fill at the ring's inner edge.
                    drawCircle(0f, 0f, circleRadius - circleStrokePaint.strokeWidth / 2, circleFillPaint)
                }
            }

            // dấu X vẽ dần
            withScale(scaleCross, scaleCross, 0f, 0f) {
                if (line1 > 0f) {
                    val dst = Path()
                    val len1 = meas1.length * line1
                    // Taking a segment from 0 grows the stroke from its start corner; line1 = 0.5
                    // draws about 176.8 of it.
                    meas1.getSegment(0f, len1, dst, true)
                    drawPath(dst, crossPaint)
                }
                if (line2 > 0f) {
                    val dst = Path()
                    val len2 = meas2.length * line2
                    meas2.getSegment(0f, len2, dst, true)
                    drawPath(dst, crossPaint)
                }
            }
        }
    }

    override fun start() {
        if (isAnimating) return
        // Cancels leftover animators and clears the state before new ones are made.
        stop()
        isAnimating = true
        reset()

        // 1) arc vẽ dần
        anims += ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000L
            interpolator = DecelerateInterpolator()
            addUpdateListener { circleProgress = it.animatedValue as Float; host.invalidate() }
            start()
        }

        // 2) pop scale
        anims += ValueAnimator.ofFloat(0.9f, 1f, 1f).apply {
            // The values 0.9, 1, 1 reach full size halfway through the 133 ms, then hold it.
            duration = 133L
            startDelay = 1000L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { scaleCircle = it.animatedValue as Float; host.invalidate() }
            start()
        }

        // 3) fill alpha
        anims += ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 100L
            // The fill runs from 1033 to 1133 ms and overlaps the last part of the pop.
            startDelay = 1033L
            interpolator = DecelerateInterpolator()
            addUpdateListener { fillAlpha = it.animatedValue as Float; host.invalidate() }
            start()
        }

        // 4) vẽ dấu X mảnh 1
        anims += ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            startDelay = 1133L
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                line1 = it.animatedValue as Float
                // The scale grows with the stroke up to 0.1, then stays at 1; line1 = 0.05 gives
                // 0.95, so there is no jump at 0.1.
                scaleCross = if (line1 < 0.1f) (0.9f + line1 * 1f) else 1f
                host.invalidate()
            }
            start()
        }

        // 5) vẽ dấu X mảnh 2
        anims += ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            // The second stroke starts while the first is still running, at 1267 of its 1133–1333
            // ms.
            startDelay = 1267L
            interpolator = DecelerateInterpolator()
            addUpdateListener { line2 = it.animatedValue as Float; host.invalidate() }
            addListener(object : AnimatorListenerAdapter() {
                // isAnimating is cleared when the last X stroke ends, even though the ripples keep
                // running.
                override fun onAnimationEnd(animation: Animator) { isAnimating = false }
            })
            start()
        }

        // 6,7,8) 3 sóng tròn
        startRipple(0, 1267L, 1333L)
        startRipple(1, 2600L, 2067L)
        startRipple(2, 4700L, 2067L)
    }

    override fun stop() {
        anims.forEach { it.cancel() }
        anims.clear()
        isAnimating = false
        reset()
        host.invalidate()
    }

    /**
     * Puts every field back to its state before the animation, so each draw after this paints
     * nothing but the X scale.
     */
    private fun reset() {
        circleProgress = 0f
        fillAlpha = 0f
        line1 = 0f
        line2 = 0f
        scaleCircle = 0.9f
        scaleCross = 0.9f
        ripples.forEach { it.scale = 1f; it.alpha = 0f }
    }

    private fun startRipple(index: Int, delay: Long, dur: Long) = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = dur
        startDelay = delay
        interpolator = DecelerateInterpolator()
        addUpdateListener { v ->
            val p = v.animatedValue as Float
            // Over the run, the scale grows from 1 to 1.5 while the alpha falls from 1 to 0; at p
            // = 0.4 these are 1.2 and 0.6.
            ripples[index].scale = 1f + p * 0.5f
            ripples[index].alpha = 1f - p
            host.invalidate()
        }
        anims += this
        start()
    }
}
