/*
 * Draws a phone outline inside a ring that repeatedly tips its top edge inward and back, with a
 * light band sweeping across the upper screen partway through each cycle. start() runs a
 * ValueAnimator whose every tick stores the animated fraction, has updateState() turn it into the
 * geometry fields, and invalidates the host; draw() only reads those fields. onSizeChanged() must
 * run before draw() so that cx, cy and scale place the 400-unit logical canvas inside the view.
 * stop() cancels the animator and resets the fields to the resting pose.
 */
package vn.renrirex.ekyc.views.nfcrender

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.animation.DecelerateInterpolator

// ── KLPTapRenderer ────────────────────────────────────────────────────────────

/**
 * Renders a phone tap-in-place animation.
 *
 * The phone body and screen animate with ease-in-out quadratic easing.
 * Shine sweeps once per cycle while the phone is tapped in.
 *
 * @param host      View to invalidate on each animation tick.
 * @param baseColor Primary stroke/fill colour (defaults to blue).
 */
class KLPTapRenderer(
    private val host: View,
    baseColor: Int = Color.parseColor("#34A2FC")
) : KLPNFCStatusView.Renderer {

    // ── Paints ────────────────────────────────────────────────────────────────

    private val phonePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style       = Paint.Style.STROKE
        strokeWidth = 8f
        strokeCap   = Paint.Cap.ROUND
        strokeJoin  = Paint.Join.ROUND
        color       = baseColor
    }

    private val screenPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE   // strokeWidth varies per frame
        color = baseColor
    }

    private val speakerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style     = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color     = baseColor
    }

    private val shinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = baseColor
        alpha = 82   // ≈ 0.32 opacity
    }

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style       = Paint.Style.STROKE
        strokeWidth = 8f
        strokeCap   = Paint.Cap.ROUND
        color       = baseColor
    }

    // ── Base dimensions (logical canvas: 400 × 400, centre = origin) ──────────

    private val phoneWidth        = 138f
    /**
     * Shared by the body corner arcs and the shine clip; unlike the phoneTop fields it never
     * animates.
     */
    private val phoneCornerRadius = 15.3f

    // ── Animated phone state ──────────────────────────────────────────────────

    private var animationProgress = 0f

    /**
     * These initial values, reset(), and updateState() at progress 0 all describe the same resting
     * pose, so a change to one must be copied to the other two.
     */
    private var phoneY           = 80f
    private var phoneTopY        = -123f
    private var phoneTopWidth    = phoneWidth
    private var phoneTopInnerWidth  = 107.382f
    private var phoneTopCornerY     = -107.691f
    private var phoneBottomY        = 123f
    private var phoneBottomWidth    = phoneWidth
    private var phoneBottomInnerWidth = 107.382f
    private var phoneBottomCornerY  = 107.691f

    private var screenY           = -96.598f
    private var screenWidth       = 132.471f
    private var screenStrokeWidth = 8f

    private var speakerY           = -110.25f
    private var speakerWidth       = 42.551f
    private var speakerStrokeWidth = 6f

    private var shineProgress = 0f
    /**
     * Reused on every frame and cleared at the start of drawShine, so it holds no shape from the
     * previous frame.
     */
    private val shinePath     = Path()

    // ── Layout state ──────────────────────────────────────────────────────────

    private var cx    = 0f
    private var cy    = 0f
    private var scale = 1f

    /**
     * Null whenever the animation is stopped; start() and stop() are the only places that replace
     * it.
     */
    private var animator: ValueAnimator? = null

    // ── KLPNFCStatusView.Renderer ─────────────────────────────────────────────

    override fun onSizeChanged(w: Int, h: Int) {
        cx = w / 2f
        cy = h / 2f
        // This fits the 400-unit logical square into 95 % of the shorter side; for example, a
        // 400×600 view gives 380 / 400 = 0.95, and the square is centred at (200, 300).
        scale = minOf(w, h) * 0.95f / 400f
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.translate(cx, cy)
        // Translating before scaling keeps the centre in pixels while every later coordinate is in
        // logical units around the origin.
        canvas.scale(scale, scale)

        // Static outer circle
        canvas.drawCircle(0f, 0f, 154f, circlePaint)

        // Phone body (translated to phoneY)
        canvas.translate(0f, phoneY)

        // Clip to circle to hide phone beyond the outer ring
        canvas.save()
        // The canvas is already shifted down by phoneY, so centring at -phoneY puts the clip back
        // on the ring's centre; a radius of 150 matches the inner edge of the ring (154 minus half
        // of its 8-unit stroke).
        val clipCircle = Path().apply { addCircle(0f, -phoneY, 150f, Path.Direction.CW) }
        canvas.clipPath(clipCircle)

        // The shine is drawn before the outline so the body, screen and speaker strokes paint over
        // the band.
        if (shineProgress > 0f) drawShine(canvas)
        drawPhoneBody(canvas)
        drawScreen(canvas)
        drawSpeaker(canvas)

        // The first restore pops the clip and the second pops the save taken before the centre
        // translate, the scale and the phoneY shift.
        canvas.restore()  // remove clip
        canvas.restore()  // remove translate/scale
    }

    private fun drawPhoneBody(canvas: Canvas) {
        // The outline runs along the top edge, down the left side, across the bottom and up the
        // right side; because the sides join points at phoneTopWidth to points at
        // phoneBottomWidth, shrinking the top widths makes the body narrower at the top. That runs
        // counter-clockwise on screen, so each corner arc sweeps -90 degrees.
        val path = Path().apply {
            moveTo(phoneTopInnerWidth / 2f, phoneTopY)
            lineTo(-phoneTopInnerWidth / 2f, phoneTopY)
            arcTo(
                RectF(
                    -phoneTopInnerWidth / 2f - phoneCornerRadius, phoneTopY,
                    -phoneTopInnerWidth / 2f + phoneCornerRadius,  phoneTopY + phoneCornerRadius * 2f
                ), 270f, -90f, false
            )
            lineTo(-phoneTopWidth / 2f, phoneTopCornerY)
            lineTo(-phoneBottomWidth / 2f, phoneBottomCornerY)
            arcTo(
                RectF(
                    -phoneBottomInnerWidth / 2f - phoneCornerRadius, phoneBottomY - phoneCornerRadius * 2f,
                    -phoneBottomInnerWidth / 2f + phoneCornerRadius,  phoneBottomY
                ), 180f, -90f, false
            )
            lineTo(-phoneBottomInnerWidth / 2f, phoneBottomY)
            lineTo( phoneBottomInnerWidth / 2f, phoneBottomY)
            arcTo(
                RectF(
                    phoneBottomInnerWidth / 2f - phoneCornerRadius, phoneBottomY - phoneCornerRadius * 2f,
                    phoneBottomInnerWidth / 2f + phoneCornerRadius,  phoneBottomY
                ), 90f, -90f, false
            )
            lineTo( phoneBottomWidth / 2f, phoneBottomCornerY)
            lineTo( phoneTopWidth / 2f,    phoneTopCornerY)
            arcTo(
                RectF(
                    phoneTopInnerWidth / 2f - phoneCornerRadius, phoneTopY,
                    phoneTopInnerWidth / 2f + phoneCornerRadius,  phoneTopY + phoneCornerRadius * 2f
                ), 0f, -90f, false
            )
            close()
        }
        canvas.drawPath(path, phonePaint)
    }

    private fun drawScreen(canvas: Canvas) {
        // screenPaint is shared across frames, so its stroke width is set from the animated value
        // before each draw.
        screenPaint.strokeWidth = screenStrokeWidth
        canvas.drawLine(-screenWidth / 2f, screenY, screenWidth / 2f, screenY, screenPaint)
    }

    private fun drawSpeaker(canvas: Canvas) {
        speakerPaint.strokeWidth = speakerStrokeWidth
        canvas.drawLine(-speakerWidth / 2f, speakerY, speakerWidth / 2f, speakerY, speakerPaint)
    }

    private fun drawShine(canvas: Canvas) {
        shinePath.reset()
        val t      = shineProgress
        // At t = 0 the band starts at (-62.682, -138); at t = 1 it starts at (67, -90.008), almost
        // on the fixed end point. For example, at t = 0.5 the start is (2.159, -113.904) and the
        // width w is 3.5.
        val startX = -62.682f + t * 129.682f
        val startY = -138f   + t * 48.192f
        val endX   =  67f
        val endY   = -90f
        val w      = 2f + t * 3f

        shinePath.apply {
            moveTo(startX, startY)
            lineTo(endX,         endY)
            lineTo(endX + w,     endY)
            lineTo(startX + w,   startY)
            close()
        }

        val saveCount = canvas.save()
        try {
            val clipPath = Path().apply {
                // The clip uses the full, non-animated phoneWidth inset by 4 on each side, and the
                // current phoneTopY and phoneBottomY pushed out by 4, so it follows the top edge
                // as it moves down.
                addRoundRect(
                    RectF(
                        -phoneWidth / 2f + 4, phoneTopY - 4,
                         phoneWidth / 2f - 4, phoneBottomY + 4
                    ),
                    phoneCornerRadius, phoneCornerRadius, Path.Direction.CW
                )
            }
            canvas.clipPath(clipPath)
            canvas.drawPath(shinePath, shinePaint)
        } finally {
            // restoreToCount in finally keeps the caller's save stack balanced even if drawing
            // throws.
            canvas.restoreToCount(saveCount)
        }
    }

    // ── KLPNFCStatusView.Renderer ─────────────────────────────────────────────

    override fun start() {
        // Calling stop() first cancels any running animator, so repeated start() calls never leave
        // two animators driving the same state.
        stop()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration     = 2000L
            repeatCount  = ValueAnimator.INFINITE
            // The interpolator bends the fraction before it reaches updateState, so the shine
            // window limits are compared against this decelerated value, not against elapsed time.
            interpolator = DecelerateInterpolator()

            addUpdateListener {
                animationProgress = it.animatedValue as Float
                updateState()
                host.invalidate()
            }
            start()
        }
    }

    private fun updateState() {
        val t = animationProgress

        // Quadratic ease-in-out: go 0→1→0 and apply ease-in-out curve
        val p = if (t < 0.5f) t * 2f else 2f - t * 2f
        // The eased value equals p at 0, 0.5 and 1; for example, p = 0.25 gives 0.125 and p = 0.75
        // gives u = -0.25 and 1 - 0.125 = 0.875.
        val progress = if (p < 0.5f) {
            2f * p * p
        } else {
            val u = p - 1f
            1f - 2f * u * u
        }

        // Phone Y — fixed
        phoneY = 80f

        // Top edge
        phoneTopY             = -123f   + progress * 26.812f
        // At the peak (progress = 1) the top edge sits at y = -96.188, with an outer width of 118
        // and an inner width of 87.382.
        phoneTopWidth         = phoneWidth - progress * 20f
        phoneTopInnerWidth    = 107.382f - progress * 20f
        phoneTopCornerY       = -107.691f + progress * 26.812f

        // Bottom edge (final values, no animation)
        phoneBottomY          = 123f
        // The bottom values equal their reset() values, so the bottom edge stays still while only
        // the top moves.
        phoneBottomWidth      = phoneWidth
        phoneBottomInnerWidth = 107.382f
        phoneBottomCornerY    = 107.691f

        // Screen line
        screenY           = -96.598f  + progress * 21.875f
        screenWidth       = 132.471f  - progress * 8.749f
        // At the peak the screen line sits at y = -74.723, is 123.722 wide and has a 4-unit
        // stroke.
        screenStrokeWidth = 8f        - progress * 4f

        // Speaker line
        speakerY           = -110.25f + progress * 22.75f
        speakerWidth       = 42.551f  - progress * 12.242f
        // At the peak the speaker line sits at y = -87.5, is 30.309 wide and has a 4-unit stroke.
        speakerStrokeWidth = 6f       - progress * 2f

        // Shine — active from 34.1 % to 75 % of the cycle
        shineProgress = when {
            t < 0.341f -> 0f
            // 0.341 + 0.409 = 0.75, so this window maps linearly onto 0..1; for example, t =
            // 0.5455 gives 0.5. Outside the window the value is 0, and draw() then skips the
            // shine.
            t < 0.75f  -> (t - 0.341f) / 0.409f
            else       -> 0f
        }
    }

    override fun stop() {
        animator?.cancel()
        animator = null
        // Resetting after the cancel makes the next frame show the resting pose instead of
        // whatever frame the animation was on.
        reset()
        host.invalidate()
    }

    private fun reset() {
        animationProgress     = 0f
        phoneY                = 80f
        phoneTopY             = -123f
        phoneTopWidth         = phoneWidth
        phoneTopInnerWidth    = 107.382f
        phoneTopCornerY       = -107.691f
        phoneBottomY          = 123f
        phoneBottomWidth      = phoneWidth
        phoneBottomInnerWidth = 107.382f
        phoneBottomCornerY    = 107.691f
        screenY               = -96.598f
        screenWidth           = 132.471f
        screenStrokeWidth     = 8f
        speakerY              = -110.25f
        speakerWidth          = 42.551f
        speakerStrokeWidth    = 6f
        shineProgress         = 0f
    }
}
