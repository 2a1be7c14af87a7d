/*
 * Draws a fixed white disc plus four translucent filled circles that grow from radius 120 to 450
 * and fade out, repeating with staggered starts. Each wave's animator writes radius and alpha into
 * its shared RippleWave and invalidates the host. draw only reads those values after translating
 * to the centre set by onSizeChanged.
 */
package vn.renrirex.ekyc.views.nfcrender

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * KLPRippleRenderer
 * Hiệu ứng sóng viền vẽ TRÊN CANVAS (toạ độ system: origin 0,0).
 * Khi draw, tự translate về tâm (CENTER).
 **/
class KLPRippleRenderer(
    private val host: View,
    private val baseColor: Int
) : KLPNFCStatusView.Renderer {
    /**
     * One Paint serves every circle, so color and alpha are set again before each draw.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    private data class RippleWave(
        var radius: Float,
        var alpha: Int,
        val maxRadius: Float,
        val startDelay: Long,
        val duration: Long,
        val baseColor: Int
    )

    private val rippleWaves = mutableListOf<RippleWave>()
    private val animators = mutableListOf<ValueAnimator>()

    private var centerX = 0f
    private var centerY = 0f
    private var isAnimating = false

    /**
     * Peak opacity for each wave by index, read both when building the waves and in every update
     * listener.
     */
    private val alphaPercent = listOf(0.2f, 0.4f, 0.6f, 0.8f)

    init {
        setupRippleWaves()
    }

    private fun setupRippleWaves() {
        rippleWaves.clear()
        val startDelays = listOf(0L, 500L, 1000L, 1583L)
        val durations = listOf(3033L, 2633L, 2233L, 1750L)
        // For example, wave 0 peaks at 0.2×255 = 51 and wave 3 at 0.8×255 = 204. The same value
        // replaces the top byte of baseColor.
        val maxAlphas = alphaPercent.map { (it * 255).toInt() }

        for (i in 0..3) {
            rippleWaves.add(
                RippleWave(
                    radius = 120f,
                    alpha = maxAlphas[i],
                    maxRadius = 450f,
                    startDelay = startDelays[i],
                    duration = durations[i],
                    baseColor = (baseColor and 0x00FFFFFF) or (maxAlphas[i] shl 24)
                )
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int) {
        centerX = w / 2f
        centerY = h / 2f
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.translate(centerX, centerY)

        // Vòng trắng trung tâm cố định
        paint.color = Color.WHITE
        paint.alpha = 255
        canvas.drawCircle(0f, 0f, 126f, paint) // vòng nhỏ cố định

        // Các vòng sóng quanh biên
        for (wave in rippleWaves) {
            paint.color = wave.baseColor
            // Setting alpha after color overrides the alpha byte packed into wave.baseColor, so
            // the animated fade decides the opacity.
            paint.alpha = wave.alpha
            canvas.drawCircle(0f, 0f, wave.radius, paint)
        }

        canvas.restore()
    }

    override fun start() {
        if (isAnimating) return
        // Cancelling old animators and rebuilding the waves first makes every wave restart from
        // radius 120. It also means listeners only write to the new wave objects.
        stop()
        isAnimating = true
        setupRippleWaves()

        rippleWaves.forEachIndexed { idx, wave ->
            val animator = ValueAnimator.ofFloat(120f, wave.maxRadius).apply {
                duration = wave.duration
                // On an infinitely repeating ValueAnimator the start delay applies only to the
                // first cycle, so later cycles run back to back.
                startDelay = wave.startDelay
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    wave.radius = it.animatedValue as Float
                    val progress = it.animatedFraction
                    val maxAlpha = (alphaPercent[idx] * 255).toInt()
                    // Alpha fades linearly as the radius grows. For wave 0 halfway through, the
                    // radius is 120+0.5×330 = 285 and the alpha is 0.5×51 = 25.
                    wave.alpha = ((1 - progress) * maxAlpha).toInt()
                    host.invalidate()
                }
            }
            animators.add(animator)
            animator.start()
        }
    }

    override fun stop() {
        animators.forEach { it.cancel() }
        animators.clear()
        isAnimating = false
        // Cancelling leaves the waves at whatever radius they had reached, so they are reset to
        // their start and redrawn.
        setupRippleWaves()
        host.invalidate()
    }
}
