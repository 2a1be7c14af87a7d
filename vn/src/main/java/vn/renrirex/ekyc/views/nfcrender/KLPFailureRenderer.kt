/*
 * Draws the error state of the NFC status view as an animated red circle that sweeps in, scales up
 * and fills, then a white cross drawn one stroke at a time, followed by three fading ripples.
 * start() schedules every ValueAnimator at once, using start delays to stagger them. Each update
 * writes one progress field and invalidates the host, and draw() reads those fields on the next
 * frame. All geometry uses fixed units around the origin, and draw() translates that origin to the
 * view centre. stop() cancels everything in anims and resets the fields, so nothing from an
 * earlier run stays visible.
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
import kotlin.math.min

/**
 * Renderer cho trạng thái Error (Failure) của NFC Status View.
 * Hiển thị vòng tròn đỏ + dấu thập (✕) với cascade effect và ripple.
 */
class KLPFailureRenderer(private val host: View) : KLPNFCStatusView.Renderer {

    /**
     * The 33-unit stroke is centred on circleRadius, so its inner edge sits at 289.254 − 16.5 =
     * 272.754, which is the radius the fill uses.
     */
    private val circleStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 33f
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#F46363")
    }

    private val circleFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#F46363")
    }


    private val crossPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 60f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.WHITE
    }

    /**
     * Its alpha is overwritten for each ripple in draw(), up to at most 102 of 255.
     */
    private val ripplePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#F46363")
    }

    /**
     * Progress values in 0..1 are written by animator callbacks and read by draw(). reset() puts
     * them back to these starting values; both scales start at 0.9 so the shapes grow into full
     * size.
     */
    private var circleProgress = 0f
    private var fillAlpha = 0f
    private var line1 = 0f
    private var line2 = 0f
    private var scaleCircle = 0.9f
    private var scaleCross = 0.9f

    /**
     * draw() skips a ripple whose alpha is 0, so each of the three stays hidden until its own
     * delayed animator runs.
     */
    data class Ripple(var scale: Float = 1f, var alpha: Float = 0f)
    private val ripples = listOf(Ripple(), Ripple(), Ripple())

    private var cx = 0f
    private var cy = 0f
    private var radius = 0f
    private val circleRadius = 289.254f

    /**
     * Each stroke of the cross is a 250-unit diagonal of length 250·√2 ≈ 353.55. Measuring it once
     * lets draw() take a growing prefix with getSegment.
     */
    private val path1 = Path()
    private val path2 = Path()
    private val meas1 = PathMeasure()
    private val meas2 = PathMeasure()

    private val anims = mutableListOf<ValueAnimator>()
    private var isAnimating = false

    init {

        path1.moveTo(-125f, -125f)
        path1.lineTo(125f, 125f)
        meas1.setPath(path1, false)

        path2.moveTo(-125f, 125f)
        path2.lineTo(125f, -125f)
        meas2.setPath(path2, false)
    }

    override fun onSizeChanged(w: Int, h: Int) {
        cx = w / 2f
        cy = h / 2f
        radius = min(w, h) / 2f * 0.5f
    }

    /**
     * Timeline in ms: arc 0–1000, circle scale 1000–1133, fill 1033–1133, first stroke 1133–1333,
     * second stroke 1267–1467, and ripples starting at 1267, 2600 and 4700.
     */
    override fun start() {
        if (isAnimating) return

        // stop() cancels any animators still in anims and empties the list, and reset() zeroes the
        // progress fields before the new animators are scheduled.
        stop()
        reset()
        isAnimating = true

        val circleAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            interpolator = DecelerateInterpolator()
            addUpdateListener { circleProgress = it.animatedValue as Float; host.invalidate() }
        }
        anims.add(circleAnim)
        circleAnim.start()

        // With keyframes 0.9, 1.0, 1.0, the circle reaches full size about halfway through its 133
        // ms and holds there while the fill fades in.
        val scaleAnim = ValueAnimator.ofFloat(0.9f, 1.0f, 1.0f).apply {
            duration = 133
            startDelay = 1000
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { scaleCircle = it.animatedValue as Float; host.invalidate() }
        }
        anims.add(scaleAnim)
        scaleAnim.start()

        val fillAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 100
            startDelay = 1033
            interpolator = DecelerateInterpolator()
            addUpdateListener { fillAlpha = it.animatedValue as Float; host.invalidate() }
        }
        anims.add(fillAnim)
        fillAnim.start()

        val line1Anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            startDelay = 1133
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                line1 = value

                // Worked values: 0.05 gives a scale of 0.95, and 0.1 reaches exactly 1.0.
                scaleCross = if (value < 0.1f) {
                    // 0% → 10%: scale 0.9 → 1.0
                    0.9f + (value * 1.0f)
                } else {
                    // 10% → 100%: giữ 1.0
                    1f
                }

                host.invalidate()
            }
        }
        anims.add(line1Anim)
        line1Anim.start()

        val line2Anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            startDelay = 1267
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                line2 = it.animatedValue as Float
                host.invalidate()
            }
            // isAnimating is cleared when the second stroke ends at about 1467 ms, while the last
            // ripple runs until 4700 + 2067 = 6767 ms.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                }
            })
        }
        anims.add(line2Anim)
        line2Anim.start()

        // The arguments are the ripple index, the start delay and the duration, all in ms.
        startRipple(0, 1267, 1333)
        startRipple(1, 2600, 2067)
        startRipple(2, 4700, 2067)
    }

    override fun stop() {
        anims.forEach { it.cancel() }
        anims.clear()
        isAnimating = false
        reset()
        host.invalidate()
    }

    private fun reset() {
        circleProgress = 0f
        fillAlpha = 0f
        line1 = 0f
        line2 = 0f
        scaleCircle = 0.9f
        scaleCross = 0.9f

        ripples.forEach { it.scale = 1f; it.alpha = 0f }
    }

    /**
     * Over its run a ripple grows from 1× to 1.5× circleRadius while fading out; for example,
     * progress 0.5 gives scale 1.25 and alpha 0.5. The animator goes into anims so stop() cancels
     * it as well.
     */
    private fun startRipple(index: Int, startDelay: Long, duration: Long) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            this.startDelay = startDelay
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val progress = it.animatedValue as Float
                ripples[index].scale = 1f + (progress * 0.5f)
                ripples[index].alpha = 1f - progress
                host.invalidate()
            }
            anims.add(this)
            start()
        }
    }

    /**
     * Drawing order is ripples, arc, fill, then cross, so the white cross lies on the red fill and
     * the ripples stay behind everything else.
     */
    override fun draw(canvas: Canvas) {
        canvas.withTranslation(cx, cy) {

            ripples.forEach { ripple ->
                if (ripple.alpha > 0f) {
                    // A ripple alpha of 0.5 gives a paint alpha of 51.
                    ripplePaint.alpha = (102 * ripple.alpha).toInt()  // Max alpha 40%
                    drawCircle(0f, 0f, circleRadius * ripple.scale, ripplePaint)
                }
            }

            if (circleProgress > 0f) {
                // The arc starts at −90°, the top, and sweeps clockwise; circleProgress 0.25 gives
                // a 90° quarter arc.
                val rect = RectF(-circleRadius, -circleRadius, circleRadius, circleRadius)
                val sweep = circleProgress * 360f

                // The pivot is the translated origin, so the circle stays centred while it grows.
                withScale(scaleCircle, scaleCircle, 0f, 0f) {
                    drawArc(rect, -90f, sweep, false, circleStrokePaint)
                }
            }

            if (fillAlpha > 0f) {
                circleFillPaint.alpha = (255 * fillAlpha).toInt()
                withScale(scaleCircle, scaleCircle, 0f, 0f) {
                    drawCircle(0f, 0f, circleRadius - (circleStrokePaint.strokeWidth / 2), circleFillPaint)
                }
            }

            // Each prefix length is stroke progress times measured length, and startWithMoveTo
            // true starts a new contour. For example, line1 = 0.5 draws about 176.8 units from
            // (−125, −125).
            withScale(scaleCross, scaleCross, 0f, 0f) {
                if (line1 > 0f) {
                    val len = meas1.length * line1
                    val seg = Path()
                    meas1.getSegment(0f, len, seg, true)
                    drawPath(seg, crossPaint)
                }

                if (line2 > 0f) {
                    val len = meas2.length * line2
                    val seg = Path()
                    meas2.getSegment(0f, len, seg, true)
                    drawPath(seg, crossPaint)
                }
            }
        }
    }
}
