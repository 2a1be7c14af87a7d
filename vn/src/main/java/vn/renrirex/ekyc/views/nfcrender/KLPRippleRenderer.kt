/*
 * Draws a white center disc with four colored circles that repeatedly grow and fade behind an NFC
 * status view. The host view passes size changes and canvas drawing into this renderer, and
 * triggers start and stop. Each wave is animated by its own infinitely repeating ValueAnimator,
 * which changes the shared wave objects that draw reads and invalidates the host every frame.
 */
package vn.renrirex.ekyc.views.nfcrender

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Triển khai hoạt ảnh xung động (ripple) để sử dụng trong [KLPNFCStatusView.Renderer].
 */
class KLPRippleRenderer(private val host: View) : KLPNFCStatusView.Renderer {

    /**
     * Holds the state of one wave: the animators change radius and alpha, while the other fields
     * stay fixed for the wave's lifetime.
     */
    data class RippleWave(
        var radius: Float,
        var alpha: Int,
        val maxRadius: Float,
        val startDelay: Long,
        val duration: Long,
        val baseColor: Int
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val rippleWaves = ArrayList<RippleWave>()

    private val rippleColors = listOf(
        0xFFC8E5FC.toInt(),
        0xFFA6D5F7.toInt(),
        0xFF64B6F7.toInt(),
        0xFF2196F3.toInt()
    )

    private var centerX = 0f
    private var centerY = 0f
    private val animators = ArrayList<ValueAnimator>()
    private var isAnimating = false

    init {
        setupRippleWaves()
    }

    private fun setupRippleWaves() {
        rippleWaves.clear()
        // Waves start 0, 500, 1000 and 1583 ms apart, and later waves have shorter cycles and
        // higher starting alpha.
        rippleWaves.add(RippleWave(120f, 76, 450f, 0L, 3033L, rippleColors[0]))
        rippleWaves.add(RippleWave(120f, 102, 450f, 500L, 2633L, rippleColors[1]))
        rippleWaves.add(RippleWave(120f, 153, 450f, 1000L, 2233L, rippleColors[2]))
        rippleWaves.add(RippleWave(120f, 204, 450f, 1583L, 1750L, rippleColors[3]))
    }

    override fun onSizeChanged(w: Int, h: Int) {
        centerX = w / 2f
        centerY = h / 2f
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.translate(centerX, centerY)

        // Draw ripple waves
        for (wave in rippleWaves) {
            paint.color = wave.baseColor
            // Alpha is set after color because setColor also replaces the alpha channel.
            paint.alpha = wave.alpha
            canvas.drawCircle(0f, 0f, wave.radius, paint)
        }

        // Draw fixed white center circle
        paint.color = Color.WHITE
        paint.alpha = 255
        canvas.drawCircle(0f, 0f, 126f, paint)
        canvas.restore()
    }

    override fun start() {
        if (isAnimating) return
        stop()
        isAnimating = true
        // The waves are rebuilt before the animators are created, so each listener updates the
        // same objects that draw reads.
        setupRippleWaves()
        for ((index, wave) in rippleWaves.withIndex()) {
            val animator = ValueAnimator.ofFloat(120f, wave.maxRadius).apply {
                duration = wave.duration
                startDelay = wave.startDelay
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    wave.radius = it.animatedValue as Float
                    val fraction = it.animatedFraction
                    val alphaBase = when (index) {
                        0 -> 76
                        1 -> 102
                        2 -> 153
                        3 -> 204
                        else -> 100
                    }
                    // Alpha fades linearly as the radius grows. For example, wave 2 halfway
                    // through its cycle reaches radius 285 and alpha (1 - 0.5) * 153 = 76.
                    wave.alpha = ((1f - fraction) * alphaBase).toInt()
                    host.invalidate()
                }
            }
            animators.add(animator)
            animator.start()
        }
    }

    override fun stop() {
        for (animator in animators) {
            animator.cancel()
        }
        animators.clear()
        isAnimating = false
        // Resets every wave to radius 120 and its starting alpha, so the next frame shows the
        // resting state.
        setupRippleWaves()
        host.invalidate()
    }
}
