/*
 * Draws an animated phone-tap icon on a host view's canvas: a phone outline inside a circle, whose
 * top edge narrows and drops while the screen and speaker lines shift and a translucent shine
 * sweeps across. start() runs a repeating 2 s ValueAnimator whose listener stores progress, calls
 * updateState() to recompute every shape field, and invalidates host. The host then calls draw(),
 * which only reads those fields. onSizeChanged must run before draw, or the drawing sits at the
 * origin with scale 1. stop() cancels the animator and reset() restores the rest pose.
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
import kotlin.math.min

class KLPTapRenderer(
    private val host: View,
) : KLPNFCStatusView.Renderer {

    private val nfcColor = Color.parseColor("#34A2FC")

    /**
     * Geometry values are in a 400-unit design space centred on the origin; sc maps it onto the
     * view.
     */
    private val phoneWidth = 138f
    private val phoneCornerRadius = 15.3f
    private val border = 8f
    private val speakerInitialW = 42.551f

    private val containerRadius = 154f
    private val phoneInitialY = 80f

    private val screenInitialY = -96.598f
    private val screenInitialW = 132.471f

    /**
     * phonePaint keeps a fixed stroke width of 8, while screenPaint and speakerPaint get theirs on
     * every draw from screenStroke and speakerStroke.
     */
    private val phonePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = nfcColor
    }

    private val screenPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = nfcColor
    }

    private val speakerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = nfcColor
    }


    private val shinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = nfcColor
        // Alpha 82 out of 255 leaves the shine at roughly a third opacity.
        alpha = 82
    }

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8f
        strokeCap = Paint.Cap.ROUND
        color = nfcColor
    }

    /** Animation progress over the whole 2 s loop. */
    private var progress = 0f

    // Body animation values
    private var bodyY = phoneInitialY
    /**
     * These start values equal what reset() restores and what updateState() yields when eio is 0,
     * so all three copies must be kept in step.
     */
    private var bodyTopY = -123f
    private var bodyTopW = phoneWidth
    private var bodyTopInnerW = 107.382f
    private var bodyTopCornerY = -107.691f
    private var bodyBottomY = 123f
    private var bodyBottomW = phoneWidth
    private var bodyBottomInnerW = 107.382f
    private var bodyBottomCornerY = 107.691f

    private var screenY = screenInitialY
    private var screenW = screenInitialW
    private var screenStroke = border

    private var speakerY = -110.25f
    private var speakerW = speakerInitialW
    private var speakerStroke = 6f


    // Shine interpolation (0..1)
    private var shineX = 0f

    private var animator: ValueAnimator? = null


    // Shine path
    private val shinePath = Path()

    // Transform center/scale
    private var cx = 0f; private var cy = 0f; private var sc = 1f

    /**
     * Restores the field initialisers, so the static frame after stop() matches a renderer that
     * never started.
     */
    private fun reset() {
        progress = 0f
        bodyY = phoneInitialY
        bodyTopY = -123f
        bodyTopW = phoneWidth
        bodyTopInnerW = 107.382f
        bodyTopCornerY = -107.691f
        bodyBottomY = 123f
        bodyBottomW = phoneWidth
        bodyBottomInnerW = 107.382f
        bodyBottomCornerY = 107.691f
        screenY = screenInitialY
        screenW = screenInitialW
        screenStroke = border
        speakerY = -110.25f
        speakerW = speakerInitialW
        speakerStroke = 6f
        shineX = 0f
    }

    /**
     * Builds a new closed outline each frame: a top edge between the inner-width ends with corner
     * arcs, sides from the top corner y to the bottom corner y, and a bottom edge with arcs.
     * Because bodyTopW shrinks while the bottom stays fixed, the sides slant and the phone appears
     * tilted. With forceMoveTo false, arcTo joins each arc to the previous point with a straight
     * line.
     */
    private fun drawPhoneBody(canvas: Canvas) {
        val p = Path()

        p.moveTo(bodyTopInnerW / 2f, bodyTopY)
        p.lineTo(-bodyTopInnerW / 2f, bodyTopY)
        p.arcTo(
            RectF(
                -bodyTopInnerW / 2f - phoneCornerRadius, bodyTopY,
                -bodyTopInnerW / 2f + phoneCornerRadius, bodyTopY + phoneCornerRadius * 2f
            ), 270f, -90f, false
        )
        p.lineTo(-bodyTopW / 2f, bodyTopCornerY)
        p.lineTo(-bodyBottomW / 2f, bodyBottomCornerY)
        p.arcTo(
            RectF(
                -bodyBottomInnerW / 2f - phoneCornerRadius,
                bodyBottomY - phoneCornerRadius * 2f,
                -bodyBottomInnerW / 2f + phoneCornerRadius,
                bodyBottomY
            ),
            180f, -90f, false
        )
        p.lineTo(-bodyBottomInnerW / 2f, bodyBottomY)
        p.lineTo(bodyBottomInnerW / 2f, bodyBottomY)
        p.arcTo(
            RectF(
                bodyBottomInnerW / 2f - phoneCornerRadius,
                bodyBottomY - phoneCornerRadius * 2f,
                bodyBottomInnerW / 2f + phoneCornerRadius, bodyBottomY
            ),
            90f, -90f, false
        )
        p.lineTo(bodyBottomW / 2f, bodyBottomCornerY)
        p.lineTo(bodyTopW / 2f, bodyTopCornerY)
        p.arcTo(
            RectF(
                bodyTopInnerW / 2f - phoneCornerRadius, bodyTopY,
                bodyTopInnerW / 2f + phoneCornerRadius, bodyTopY + phoneCornerRadius * 2f
            ), 0f, -90f, false
        )
        p.close()

        canvas.drawPath(p, phonePaint)
    }

    /**
     * The width is set just before drawing because screenStroke changes every frame.
     */
    private fun drawScreen(canvas: Canvas) {
        screenPaint.strokeWidth = screenStroke
        canvas.drawLine(-screenW / 2f, screenY, screenW / 2f, screenY, screenPaint)
    }

    private fun drawSpeaker(canvas: Canvas) {
        speakerPaint.strokeWidth = speakerStroke
        canvas.drawLine(-speakerW / 2f, speakerY, speakerW / 2f, speakerY, speakerPaint)
    }

    /**
     * Draws the moving shine, clipped to the phone outline.
     */
    private fun drawShine(canvas: Canvas) {
        // 0 at animation start; 1 at end
        val x4 = -62.682f + shineX * 129.682f
        val y4 = -138f + shineX * 48.192f
        // The band widens from 2 to 5 units as it sweeps.
        val shineW = 2f + shineX * 3f

        shinePath.reset()
        shinePath.moveTo(x4, y4)
        shinePath.lineTo(67f, -90f)
        shinePath.lineTo(67f + shineW, -90f)
        shinePath.lineTo(x4 + shineW, y4)
        shinePath.close()

        // Clip the path
        val save = canvas.save()
        try {
            // The clip is inset 4 units on each side and reaches 4 units past the current top and
            // bottom edge y.
            val clip = Path().apply {
                addRoundRect(
                    RectF(
                        -phoneWidth / 2f + 4f, bodyTopY - 4f,
                        phoneWidth / 2f - 4f, bodyBottomY + 4f
                    ), phoneCornerRadius, phoneCornerRadius, Path.Direction.CW
                )
            }
            canvas.clipPath(clip)
            canvas.drawPath(shinePath, shinePaint)
        } finally {
            canvas.restoreToCount(save)
        }
    }

    /**
     * Example: an 800x600 view gives sc = 600 * 0.95 / 400 = 1.425, so the 400-unit design fills
     * 95% of the shorter side.
     */
    override fun onSizeChanged(w: Int, h: Int) {
        cx = w / 2f
        cy = h / 2f
        sc = min(w, h) * 0.95f / 400f
    }

    /**
     * The outer circle is drawn before the bodyY translate, so it stays centred while the phone
     * group is offset.
     */
    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.translate(cx, cy)
        canvas.scale(sc, sc)

        // Outer circle border
        canvas.drawCircle(0f, 0f, containerRadius, circlePaint)

        // Phone group is offset by bodyY.
        canvas.translate(0f, bodyY)

        // Everything else is clipped to the inner circle.
        canvas.save()
        // Centring at -bodyY cancels the translate. The radius-150 clip is therefore concentric
        // with the outer circle and ends at the inner edge of its 8-wide stroke, since 154 - 4 =
        // 150.
        val phoneClip = Path().apply { addCircle(0f, -bodyY, 150f, Path.Direction.CW) }
        canvas.clipPath(phoneClip)
        // The shine is drawn first, so the body outline strokes over it.
        if (shineX > 0f) drawShine(canvas)
        drawPhoneBody(canvas)
        drawScreen(canvas)
        drawSpeaker(canvas)
        canvas.restore()

        canvas.restore()
    }

    override fun start() {
        // Calling stop() first keeps a second start() from leaving two animators running, and it
        // restarts from the rest pose.
        stop()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000L
            repeatCount = ValueAnimator.INFINITE
            // The decelerated value becomes progress, which updateState() reshapes further.
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                updateState()
                host.invalidate()
            }
            start()
        }
    }

    override fun stop() {
        animator?.cancel()
        animator = null
        reset()
        host.invalidate()
    }

    /** Recompute interpolated values from the current progress. */
    private fun updateState() {
        val t = progress
        // t2 is a triangle wave. For example, t = 0.25 gives 0.5, t = 0.5 gives 1, and t = 0.75
        // gives 0.5 again.
        val t2 = if (t < 0.5f) t * 2f else 2f - t * 2f       // linear
        // Quadratic ease-in-out: t2 = 0.25 gives 0.125 and t2 = 0.75 gives 0.875. The pose peaks
        // at progress 0.5 and returns to rest at the loop ends.
        val eio = if (t2 < .5f) 2f * t2 * t2 else 1f - 2f * (1f - t2) * (1f - t2)

        // bodyY and the bottom edge are re-set to constants every frame, so only the top edge,
        // screen and speaker move.
        bodyY = phoneInitialY
        bodyTopY = -123f + eio * 26.812f
        bodyTopW = phoneWidth - eio * 20f
        bodyTopInnerW = 107.382f - eio * 20f
        bodyTopCornerY = -107.691f + eio * 26.812f
        bodyBottomY = 123f
        bodyBottomW = phoneWidth
        bodyBottomInnerW = 107.382f
        bodyBottomCornerY = 107.691f

        screenY = screenInitialY + eio * 21.875f
        screenW = screenInitialW - eio * 8.749f
        screenStroke = 8f - eio * 4f

        speakerY = -110.25f + eio * 22.75f
        speakerW = speakerInitialW - eio * 12.242f
        speakerStroke = 6f - eio * 2f

        // Maps progress 0.341..0.75 onto 0..1, since 0.341 + 0.409 = 0.75. For example, progress
        // 0.5455 gives 0.5. Outside that window shineX is 0 and draw() skips the shine.
        shineX = if (progress >= 0.341f && progress < 0.75f) (progress - 0.341f) / 0.409f else 0f
    }

}
