/*
 * Draws a square, animated face guide for a liveness check and, when asked, a success sequence
 * that turns the corner frame into a circle with a checkmark. Everything is drawn in a 220-unit
 * space centred on the view, which onSizeChanged maps to pixels. setState chooses a pose target,
 * and animateToTarget eases the face to it. For any pose other than STRAIGHT, startRepeatAnimation
 * then swings the face between that pose and the centre without end. animateToSuccess instead
 * schedules a fixed timeline of delayed animators; every animator writes shared progress fields
 * and calls invalidate, onDraw only reads them, and all animators are registered through track so
 * cancelAllAnimations can stop them together.
 */
package vn.renrirex.ekyc.views.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import vn.renrirex.ekyc.utils.Helpers

/**
 * The public entry points are setState, changeStateRandomly, animateToSuccess, reset and the
 * colour setters. getState returns the last requested pose, not the pose currently shown on
 * screen.
 */
class LivenessAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The current animation mode
     */
    var animationMode: AnimationMode = AnimationMode.LIVENESS
        /**
         * Only the masking animator in animateToSuccess sets SUCCESS, and only reset sets LIVENESS
         * back; onDraw picks the frame it draws from this value.
         */
        private set

    /**
     * Every animator this view starts is added here through track. Entries stay, even after their
     * animator has ended, until cancelAllAnimations cancels and clears them.
     */
    private val runningAnimators: MutableList<Animator> = mutableListOf()
    /**
     * Registers the animator and returns it unchanged, so it can wrap an expression or be called
     * inside apply.
     */
    private fun track(anim: Animator): Animator {
        runningAnimators.add(anim)
        return anim
    }

    /**
     * Cancelling positionAnimator makes its listener mark itself cancelled, so its onAnimationEnd
     * does not start a repeat loop. The three named references are nulled because their animators
     * were in the list and are now finished. This runs before setState, animateToSuccess and reset
     * create new animators, and again on detach.
     */
    private fun cancelAllAnimations() {
        runningAnimators.forEach { it.cancel() }
        runningAnimators.clear()
        positionAnimator = null
        repeatAnimator = null
        successAnimator = null
    }

    /**
     * Nose outline for one pose in face coordinates: a straight line from start to end, then a
     * cubic Bézier from end through the two control points to curveEnd. drawNose interpolates
     * every field between two poses.
     */
    data class NoseCoordinates(
        val startX: Float,
        val startY: Float,
        val endX: Float,
        val endY: Float,
        val ctrl1X: Float,
        val ctrl1Y: Float,
        val ctrl2X: Float,
        val ctrl2Y: Float,
        val curveEndX: Float,
        val curveEndY: Float,
    )

    /**
     * Poses the guide can show. updateTargetPosition gives each one its face offset, rotation and
     * scale, and getNoseCoordinates gives each its nose shape.
     */
    enum class LivenessState {
        STRAIGHT,      // Look straight
        LEFT,          // Look left
        RIGHT,         // Look right
        UP,            // Look up
        DOWN,          // Look down
        TILT_LEFT,     // Tilt head left
        TILT_RIGHT,    // Tilt head right
        ZOOM_OUT,      // Zoom out
        ZOOM_IN        // Zoom in
    }

    enum class AnimationMode {
        LIVENESS, // Normal animated liveness check (face/eyes, nose, mouth)
        SUCCESS   // Success animation (checkmark + border morph)
    }

    // Paint objects for drawing
    private var frameColor = Color.parseColor("#252525")
    /**
     * The colour fields hold parsed ARGB ints. The paints below copy them when constructed, and
     * the setters update the fields and the paints together.
     */
    private var faceColor = Color.parseColor("#252525")
    private var successColor = Color.parseColor("#006EFA")

    /**
     * Stroke for the frame corners and the success border. drawSuccessBorder swaps its colour to
     * successColor for a moment and restores it afterwards.
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 12f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = frameColor
    }

    /**
     * Stroke for the eyes, nose and mouth. On every frame onDraw overrides its alpha with
     * faceOpacity and then puts the old alpha back.
     */
    private val facePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 10f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = faceColor
    }

    /**
     * Used only by drawCheckmark, so its colour changes only through setSuccessColor.
     */
    private val checkmarkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 10f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = successColor
    }

    // Current animated values
    private var faceX = 0f
    /**
     * These current values are written by the animators and read by onDraw, which applies them as
     * translate, rotate and scale around the face origin.
     */
    private var faceY = 0f
    private var faceRotation = 0f
    private var faceScale = 1f

    // Target values for animation
    private var targetFaceX = 0f
    /**
     * Set only by updateTargetPosition. animateToTarget eases the current values toward them, and
     * startRepeatAnimation swings between them and the neutral pose.
     */
    private var targetFaceY = 0f
    private var targetFaceRotation = 0f
    private var targetFaceScale = 1f

    // Opacity animation for face
    private var faceOpacity = 1f

    // Right eye blink animation progress
    private var rightEyeBlinkProgress = 0f

    // Nose animation progress (0 to 1)
    private var noseProgress: Float = 0f
    /**
     * The nose is drawn as a blend from this pose (noseProgress 0) to currentState (noseProgress
     * 1). setState and animateToSuccess move the old currentState here before replacing it, and
     * startRepeatAnimation sets STRAIGHT, the neutral end of its swing.
     */
    private var previousState: LivenessState = LivenessState.STRAIGHT

    // Checkmark success animation progress (0 to 1)
    private var checkmarkProgress = 0f
    /**
     * Built once in initCheckmarkPath. The measure gives drawCheckmark the length it uses to trace
     * a growing prefix of the path.
     */
    private val checkmarkPath = Path()
    private val checkmarkPathMeasure = PathMeasure()

    // Success animation progress values
    private var frameBorderProgress = 0f  // 0 = corner brackets, 1 = full rectangle
    private var rectangleProgress = 0f    // 0 = four separate corners, 1 = complete rectangle
    private var rectangleToCircleProgress = 0f // 0 = rectangle, 1 = circle (rounded corners)
    /**
     * Pixel centre of the view and pixels per unit, filled in by onSizeChanged and applied first
     * in onDraw. Before the first layout they are 0, 0 and 1.
     */
    private var centerX = 0f
    private var centerY = 0f
    private var scale = 1f

    // Dimensions
    private val frameSize = 180f
    /**
     * All sizes are in the 220-unit drawing space. The 180-unit frame leaves 20 units of margin on
     * each side, each bracket arm is 50 units long, and the success circle has radius 90, half the
     * frame, so it touches the square's sides.
     */
    private val cornerLength = 50f
    private val circleRadius = frameSize / 2

    // Animation state
    private var currentState = LivenessState.STRAIGHT
    /**
     * Direct handles to particular animators, so animateToTarget and startRepeatAnimation can
     * cancel the one before; they are also held in runningAnimators.
     */
    private var positionAnimator: ValueAnimator? = null
    private var successAnimator: ValueAnimator? = null
    private var repeatAnimator: ValueAnimator? = null

    init {
        // Makes the target fields match the initial currentState before any animation runs.
        updateTargetPosition(LivenessState.STRAIGHT)
        initCheckmarkPath()
    }

    // --- Success Animation Methods ---

    private fun initCheckmarkPath() {
        // Creates a path for the checkmark shape centered at origin
        checkmarkPath.reset()
        checkmarkPath.moveTo(-42f, -4f)  // Start point (left)
        checkmarkPath.lineTo(-6.5f, 34f)  // Bottom point (valley)
        checkmarkPath.lineTo(42f, -34f)   // End point (right)
        // forceClosed false keeps the measured length to the two strokes, about 52 + 83.5 ≈ 135.5
        // units, so drawCheckmark never traces a closing edge.
        checkmarkPathMeasure.setPath(checkmarkPath, false)
    }

    /**
     * In liveness mode the frame is always the four brackets; drawSuccessBorder draws the success
     * border instead.
     */
    private fun drawFrameBorder(canvas: Canvas) {
        drawCornerBrackets(canvas)
    }

    private fun drawCornerBrackets(canvas: Canvas) {
        // Each bracket is an L shape: from a point len along one side, into the corner, then len
        // along the other side. With half = 90 and len = 50, the top-left one runs from (-90, -40)
        // to (-90, -90) to (-40, -90).
        val half = frameSize / 2
        val len = cornerLength

        // Top-left corner
        val topLeft = Path().apply {
            moveTo(-half, -half + len)
            lineTo(-half, -half)
            lineTo(-half + len, -half)
        }

        // Top-right corner
        val topRight = Path().apply {
            moveTo(half - len, -half)
            lineTo(half, -half)
            lineTo(half, -half + len)
        }

        // Bottom-left corner
        val bottomLeft = Path().apply {
            moveTo(-half, half - len)
            lineTo(-half, half)
            lineTo(-half + len, half)
        }

        // Bottom-right corner
        val bottomRight = Path().apply {
            moveTo(half - len, half)
            lineTo(half, half)
            lineTo(half, half - len)
        }

        canvas.drawPath(topLeft, linePaint)
        canvas.drawPath(topRight, linePaint)
        canvas.drawPath(bottomLeft, linePaint)
        canvas.drawPath(bottomRight, linePaint)
    }

    /**
     * Called only in SUCCESS mode. The phases run strictly in order, because a branch is taken
     * only once the previous progress has reached 1: expanding corners, then a rounded square
     * whose corners grow into a circle, then the final circle.
     */
    private fun drawSuccessBorder(canvas: Canvas) {
        // The colour is swapped instead of using a second paint so the 12-unit stroke settings are
        // shared. Restoring it keeps the liveness frame in frameColor after a reset.
        val savedColor = linePaint.color
        linePaint.color = successColor

        when {
            rectangleProgress < 1f -> drawExpandingCorners(canvas, rectangleProgress)
            rectangleToCircleProgress < 1f -> drawRectangleToCircle(canvas, rectangleToCircleProgress)
            else -> canvas.drawCircle(0f, 0f, circleRadius, linePaint) // full circle
        }

        linePaint.color = savedColor
    }

    private fun drawExpandingCorners(canvas: Canvas, progress: Float) {
        val half = frameSize / 2
        // Each arm grows from cornerLength to half the side. For example, progress 0.5 gives 50 +
        // (90 - 50) * 0.5 = 70 units. At progress 1, arms of 90 from opposite corners meet at each
        // side's midpoint and form a closed square.
        val animatedCornerLength = cornerLength + (half - cornerLength) * progress

        // Draw expanding corners
        val start = -half
        // The first four lines are the horizontal arms along the top and bottom edges, drawn
        // inward from each corner.
        canvas.drawLine(start, start, start + animatedCornerLength, start, linePaint)
        canvas.drawLine(half, start, half - animatedCornerLength, start, linePaint)
        canvas.drawLine(start, half, start + animatedCornerLength, half, linePaint)
        canvas.drawLine(half, half, half - animatedCornerLength, half, linePaint)

        // Connect to form corners
        canvas.drawLine(start, start, start, start + animatedCornerLength, linePaint)
        canvas.drawLine(start, half, start, half - animatedCornerLength, linePaint)
        canvas.drawLine(half, start, half, start + animatedCornerLength, linePaint)
        canvas.drawLine(half, half, half, half - animatedCornerLength, linePaint)
    }

    private fun drawRectangleToCircle(canvas: Canvas, progress: Float) {
        val half = frameSize / 2
        // The corner radius grows from 0 to 90. Because that is half the 180-unit side, the
        // rounded square becomes a circle at progress 1; progress 0.5 gives radius 45.
        val cornerRadius = circleRadius * progress
        val path = Path().apply {
            addRoundRect(
                -half, -half, half, half, cornerRadius, cornerRadius,
                Path.Direction.CW
            )
        }
        canvas.drawPath(path, linePaint)
    }

    private fun drawCheckmark(canvas: Canvas) {
        // Nothing is drawn until the checkmark animator has produced a positive value, so the
        // circle appears alone before the stroke begins.
        if (checkmarkProgress <= 0f) return

        val drawPath = Path()
        val length = checkmarkPathMeasure.length
        // Draws the first checkmarkProgress share of the path length. At 0.5 the stop is about 68
        // of roughly 135.5 units, just past the valley at 52. startWithMoveTo true makes the
        // segment begin a new subpath in the fresh Path.
        val stopDistance = length * checkmarkProgress
        checkmarkPathMeasure.getSegment(0f, stopDistance, drawPath, true)
        canvas.drawPath(drawPath, checkmarkPaint)
    }

    // --- Liveness Drawing Methods ---

    private fun drawLeftEye(canvas: Canvas) {
        val path = Path().apply {
            // The left eye is a fixed 17-unit vertical stroke and never blinks.
            moveTo(-35f, -25f)
            lineTo(-35f, -8f)
        }
        canvas.drawPath(path, facePaint)
    }

    private fun drawRightEye(canvas: Canvas) {
        // Open eye: the same 17-unit vertical stroke as the left eye, mirrored to x = 35.
        if (rightEyeBlinkProgress <= 0f) {
            val path = Path().apply {
                moveTo(35f, -25f)
                lineTo(35f, -8f)
            }
            canvas.drawPath(path, facePaint)
        } else {
            // The stroke shrinks evenly about its centre at -16.5, the midpoint of -25 and -8. For
            // example, progress 0.5 gives height 8.5, from -20.75 to -12.25.
            val blinkHeight = 17f * (1f - rightEyeBlinkProgress)
            val centerX = 35f
            val centerY = -16.5f

            val topY = centerY - blinkHeight / 2
            val bottomY = centerY + blinkHeight / 2

            // Near full closure the vertical stroke would shrink to a dot, so a 12-unit horizontal
            // line is drawn instead to show a closed eye.
            if (rightEyeBlinkProgress >= 0.99f) {
                val path = Path().apply {
                    moveTo(centerX - 6f, centerY)
                    lineTo(centerX + 6f, centerY)
                }
                canvas.drawPath(path, facePaint)
            } else {
                val path = Path().apply {
                    moveTo(centerX, topY)
                    lineTo(centerX, bottomY)
                }
                canvas.drawPath(path, facePaint)
            }
        }
    }

    private fun drawNose(canvas: Canvas) {
        // Both poses are looked up on every draw, so changing previousState or currentState
        // changes the nose at once, even when noseProgress stays the same.
        val prev = getNoseCoordinates(previousState)
        val target = getNoseCoordinates(currentState)
        val t = noseProgress

        // Local linear blend using the shared t: 0 gives the previous shape and 1 the target. For
        // example, STRAIGHT to LEFT at t = 0.5 puts startX at 0 + (-10 - 0) * 0.5 = -5.
        fun lerp(a: Float, b: Float) = a + (b - a) * t
        val startX = lerp(prev.startX, target.startX)
        val startY = lerp(prev.startY, target.startY)
        val endX = lerp(prev.endX, target.endX)
        val endY = lerp(prev.endY, target.endY)
        val c1x = lerp(prev.ctrl1X, target.ctrl1X)
        val c1y = lerp(prev.ctrl1Y, target.ctrl1Y)
        val c2x = lerp(prev.ctrl2X, target.ctrl2X)
        val c2y = lerp(prev.ctrl2Y, target.ctrl2Y)
        val ex2 = lerp(prev.curveEndX, target.curveEndX)
        val ey2 = lerp(prev.curveEndY, target.curveEndY)

        val path = Path()
        path.moveTo(startX, startY)
        // Straight segment: start → end
        path.lineTo(endX, endY)
        // Curved segment: end → curveEnd (cubic bezier)
        path.cubicTo(c1x, c1y, c2x, c2y, ex2, ey2)

        canvas.drawPath(path, facePaint)
    }

    /**
     * Shapes are relative to the face origin and drawn inside the face transform. LEFT and RIGHT
     * shift every x by -10 and +10, and UP and DOWN shift every y by -10 and +10. The tilt poses
     * and, through the else branch, both zoom poses reuse the STRAIGHT shape, since their rotation
     * and scale come from the canvas transform.
     */
    private fun getNoseCoordinates(state: LivenessState): NoseCoordinates {
        return when (state) {
            LivenessState.STRAIGHT -> NoseCoordinates(
                startX = 0f, startY = -12f,
                endX = 0f, endY = 8f,
                ctrl1X = 0f, ctrl1Y = 13f,
                ctrl2X = -6f, ctrl2Y = 15f,
                curveEndX = -10f, curveEndY = 13f,
            )
            LivenessState.LEFT -> NoseCoordinates(
                startX = -10f, startY = -12f,
                endX = -10f, endY = 8f,
                ctrl1X = -10f, ctrl1Y = 13f,
                ctrl2X = -16f, ctrl2Y = 15f,
                curveEndX = -20f, curveEndY = 13f,
            )
            LivenessState.RIGHT -> NoseCoordinates(
                startX = 10f, startY = -12f,
                endX = 10f, endY = 8f,
                ctrl1X = 10f, ctrl1Y = 13f,
                ctrl2X = 4f, ctrl2Y = 15f,
                curveEndX = 0f, curveEndY = 13f,
            )
            LivenessState.UP -> NoseCoordinates(
                startX = 0f, startY = -22f,
                endX = 0f, endY = -2f,
                ctrl1X = 0f, ctrl1Y = 3f,
                ctrl2X = -6f, ctrl2Y = 5f,
                curveEndX = -10f, curveEndY = 3f,
            )
            LivenessState.DOWN -> NoseCoordinates(
                startX = 0f, startY = -2f,
                endX = 0f, endY = 18f,
                ctrl1X = 0f, ctrl1Y = 23f,
                ctrl2X = -6f, ctrl2Y = 25f,
                curveEndX = -10f, curveEndY = 23f,
            )
            LivenessState.TILT_LEFT -> NoseCoordinates(
                startX = 0f, startY = -12f,
                endX = 0f, endY = 8f,
                ctrl1X = 0f, ctrl1Y = 13f,
                ctrl2X = -6f, ctrl2Y = 15f,
                curveEndX = -10f, curveEndY = 13f,
            )
            LivenessState.TILT_RIGHT -> NoseCoordinates(
                startX = 0f, startY = -12f,
                endX = 0f, endY = 8f,
                ctrl1X = 0f, ctrl1Y = 13f,
                ctrl2X = -6f, ctrl2Y = 15f,
                curveEndX = -10f, curveEndY = 13f,
            )
            else -> NoseCoordinates(
                startX = 0f, startY = -12f,
                endX = 0f, endY = 8f,
                ctrl1X = 0f, ctrl1Y = 13f,
                ctrl2X = -6f, ctrl2Y = 15f,
                curveEndX = -10f, curveEndY = 13f,
            )
        }
    }

    /**
     * Fixed smile curve from (-40, 25) to (40, 25), with both control points at y = 42. It moves
     * only through the face transform.
     */
    private fun drawMouth(canvas: Canvas) {
        val path = Path().apply {
            moveTo(-40f, 25f)
            cubicTo(-20f, 42f, 20f, 42f, 40f, 25f)
        }
        canvas.drawPath(path, facePaint)
    }

    /**
     * Sets all four targets for every state, so no value from an earlier pose carries into the new
     * one. Offsets of ±40 units apply in the scaled canvas, so in a 440-pixel view (scale 2) LEFT
     * moves the face 80 pixels.
     */
    private fun updateTargetPosition(state: LivenessState) {
        when (state) {
            LivenessState.UP -> {
                targetFaceX = 0f
                targetFaceY = -40f
                targetFaceRotation = 0f
                targetFaceScale = 1f
            }
            LivenessState.DOWN -> {
                targetFaceX = 0f
                targetFaceY = 40f
                targetFaceRotation = 0f
                targetFaceScale = 1f
            }
            LivenessState.LEFT -> {
                targetFaceX = -40f
                targetFaceY = 0f
                targetFaceRotation = 0f
                targetFaceScale = 1f
            }
            LivenessState.RIGHT -> {
                targetFaceX = 40f
                targetFaceY = 0f
                targetFaceRotation = 0f
                targetFaceScale = 1f
            }
            LivenessState.STRAIGHT -> {
                targetFaceX = 0f
                targetFaceY = 0f
                targetFaceRotation = 0f
                targetFaceScale = 1f
            }
            LivenessState.TILT_LEFT -> {
                targetFaceX = 0f
                targetFaceY = 0f
                targetFaceRotation = -25f
                targetFaceScale = 1f
            }
            LivenessState.TILT_RIGHT -> {
                targetFaceX = 0f
                targetFaceY = 0f
                targetFaceRotation = 25f
                targetFaceScale = 1f
            }
            LivenessState.ZOOM_OUT -> {
                targetFaceX = 0f
                targetFaceY = 0f
                targetFaceRotation = 0f
                targetFaceScale = 0.7f
            }
            LivenessState.ZOOM_IN -> {
                targetFaceX = 0f
                targetFaceY = 0f
                targetFaceRotation = 0f
                targetFaceScale = 1.3f
            }
        }
    }

    /**
     * Cancels the running move and repeat loop, records where the face is now and eases from there
     * to the targets. A state change in mid-animation therefore continues smoothly instead of
     * jumping.
     */
    private fun animateToTarget(duration: Long) {
        positionAnimator?.cancel()
        repeatAnimator?.cancel()

        val startX = faceX
        val startY = faceY
        val startRotation = faceRotation
        val startScale = faceScale

        // The nose restarts from the previousState shape, which matches progress 0 of the new
        // animator.
        noseProgress = 0f

        positionAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val progress = animator.animatedValue as Float
                // For example, moving from faceX 0 toward LEFT (-40), progress 0.25 gives -10.
                faceX = startX + (targetFaceX - startX) * progress
                faceY = startY + (targetFaceY - startY) * progress
                faceRotation = startRotation + (targetFaceRotation - startRotation) * progress
                faceScale = startScale + (targetFaceScale - startScale) * progress
                noseProgress = progress
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                // A cancelled animator still reports onAnimationEnd; no repeat must start then
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Only non-neutral poses get the back-and-forth loop; STRAIGHT simply stays in
                    // place once it arrives.
                    if (!cancelled && currentState != LivenessState.STRAIGHT) startRepeatAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            track(this)
            start()
        }
    }

    private fun startRepeatAnimation() {
        // Cancels any earlier loop, so two infinite animators never write the face fields at the
        // same time.
        repeatAnimator?.cancel()

        // Animate from target to straight (0-1 range), then reverse with REVERSE mode
        val animStartX = targetFaceX
        val animStartY = targetFaceY
        val animStartRotation = targetFaceRotation
        val animStartScale = targetFaceScale

        // Runs from 1 to 0 and, in REVERSE mode, back to 1 forever, each leg taking 1200 ms, so
        // the face swings from the pose to neutral and back. The nose follows the same value,
        // swinging between the currentState shape and the STRAIGHT shape.
        previousState = LivenessState.STRAIGHT
        repeatAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 1200L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val progress = animator.animatedValue as Float
                faceX = 0f + (animStartX - 0f) * progress
                faceY = 0f + (animStartY - 0f) * progress
                faceRotation = 0f + (animStartRotation - 0f) * progress
                // Scale blends toward 1, not 0. For example, ZOOM_OUT (0.7) at progress 0.5 gives
                // 1 + (0.7 - 1) * 0.5 = 0.85.
                faceScale = 1f + (animStartScale - 1f) * progress
                noseProgress = progress
                invalidate()
            }
            track(this)
            start()
        }
    }

    fun changeStateRandomly() {
        // Any of the nine states may be picked, including the current one; in that case setState
        // returns without starting anything.
        setState(LivenessState.entries.toTypedArray().random(), 600)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Always measures a square. An EXACTLY dimension wins over an AT_MOST one, and with
        // neither constraint the size falls back to 400 pixels. For example, width EXACTLY 300 and
        // height AT_MOST 500 give 300 by 300.
        val size = when {
            widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY ->
                minOf(widthSize, heightSize)
            widthMode == MeasureSpec.EXACTLY -> widthSize
            heightMode == MeasureSpec.EXACTLY -> heightSize
            widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST ->
                minOf(widthSize, heightSize)
            widthMode == MeasureSpec.AT_MOST -> widthSize
            heightMode == MeasureSpec.AT_MOST -> heightSize
            else -> 400
        }

        setMeasuredDimension(size, size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f
        centerY = h / 2f
        // The drawing space is 220 units across the shorter side. For example, a 440 by 600 view
        // gives scale 2 and centre (220, 300), so the 180-unit frame is 360 pixels wide.
        scale = minOf(w, h) / 220f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The outer save and restore hold the centre-and-scale transform for everything below. The
        // inner pair adds the face transform only for the face strokes, so the frame stays fixed.
        canvas.save()
        canvas.translate(centerX, centerY)
        canvas.scale(scale, scale)

        when (animationMode) {
            AnimationMode.LIVENESS -> drawFrameBorder(canvas)

            AnimationMode.SUCCESS -> {
                // In SUCCESS mode the brackets are not drawn; the success border and the checkmark
                // are, and the face below stays until the fade has taken faceOpacity to 0.
                drawSuccessBorder(canvas)
                drawCheckmark(canvas)
            }
        }

        canvas.save()
        canvas.translate(faceX, faceY)
        // Translating first and then rotating and scaling makes tilt and zoom happen
        // around the moved face centre, not the view centre.
        canvas.rotate(faceRotation)
        canvas.scale(faceScale, faceScale)
        val originalAlpha = facePaint.alpha
        // Alpha comes from faceOpacity alone and is 255 at full opacity. The previous
        // value is restored after the face strokes, so the paint is left as it was.
        facePaint.alpha = (255 * faceOpacity).toInt()
        drawLeftEye(canvas)
        drawRightEye(canvas)
        drawNose(canvas)
        drawMouth(canvas)
        facePaint.alpha = originalAlpha
        canvas.restore()

        canvas.restore()
    }

    fun setState(state: LivenessState, duration: Long = 600) {
        // Asking for the current state does nothing, so repeated calls do not restart the loop.
        // Otherwise all animators, including any success timeline, are cancelled before the new
        // pose is targeted.
        if (currentState == state) return

        cancelAllAnimations()
        // previousState must be taken before currentState is overwritten, because drawNose blends
        // from it.
        previousState = currentState
        currentState = state
        updateTargetPosition(state)
        animateToTarget(duration)
    }

    // --- Success Animation Method ---

    /**
     * Triggers the success animation:
     * Face moves to center (STRAIGHT), right eye blinks, border morphs from corners to circle,
     * face fades out, then checkmark draws inside.
     */
    fun animateToSuccess() {
        Helpers.printLog("animateToSuccess")
        // Stops any move or repeat loop, so only the success timeline writes the face fields.
        cancelAllAnimations()

        // Move face to STRAIGHT if not already
        if (currentState != LivenessState.STRAIGHT) {
            // Only the state and targets change here; the animators below do the actual movement
            // and head straight for the neutral values.
            previousState = currentState
            currentState = LivenessState.STRAIGHT
            updateTargetPosition(LivenessState.STRAIGHT)
            // The blend now runs back from the pose, so mirroring the progress keeps the nose
            // shape shown when the move came from STRAIGHT, as the repeat loop's always does.
            noseProgress = 1f - noseProgress
        }

        // Use ~25fps frame counts: 1 frame ≈ 40ms at 25fps
        val fps = 25f
        // Integer conversion of the frame time gives 40 ms per frame. The timeline is: move 0–760
        // ms, blink 760–1160, corners 1160–1480, circle 1480–1800, fade 1800–2040, checkmark
        // 2040–2400.
        val msPerFrame = (1000f / fps).toLong()

        // Group 1: Simultaneous movements (19 frames)
        val moveDuration = (19 * msPerFrame)

        // Right eye blink — starts after group 1 (10 frames)
        val blinkDuration = (10 * msPerFrame)

        // Group 2: Border morphing (frames 29 → 37 / 37 → 45) — starts after group 1 + blink
        val borderDelay = moveDuration + blinkDuration
        // Both border phases use this duration. The second starts exactly when the first ends,
        // which is why the fade delay adds it twice.
        val edgeMaskDuration = (8 * msPerFrame)

        // Group 3: Face fades (frames 45 → 51) — starts after group 2 completes
        val faceFadeDelay = borderDelay + 2 * edgeMaskDuration
        val faceFadeDuration = (6 * msPerFrame)

        // Group 4: Checkmark draws (frames 51 → 60) — starts after face fade completes
        val checkmarkDelay = faceFadeDelay + faceFadeDuration
        val checkmarkDrawDuration = (9 * msPerFrame)

        // --- MOVE FACE TO CENTER (frames 0 → 19, immediate, same start time) ---
        track(ValueAnimator.ofFloat(faceX, 0f).apply {
            duration = moveDuration
            startDelay = 0
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                faceX = animator.animatedValue as Float
                invalidate()
            }
            start()
        })

        track(ValueAnimator.ofFloat(faceY, 0f).apply {
            duration = moveDuration
            startDelay = 0
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                faceY = animator.animatedValue as Float
                invalidate()
            }
            start()
        })

        // Rotation and scale animators are created only when those values differ from neutral,
        // while the X, Y and nose animators always run.
        if (faceRotation != 0f) {
            track(ValueAnimator.ofFloat(faceRotation, 0f).apply {
                duration = moveDuration
                startDelay = 0
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animator ->
                    faceRotation = animator.animatedValue as Float
                    invalidate()
                }
                start()
            })
        }

        if (faceScale != 1f) {
            track(ValueAnimator.ofFloat(faceScale, 1f).apply {
                duration = moveDuration
                startDelay = 0
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animator ->
                    faceScale = animator.animatedValue as Float
                    invalidate()
                }
                start()
            })
        }

        // Nose animation during the straightening (frames 0 → 19)
        // Drives the nose to the currentState shape. If a move was half finished, the remaining
        // part is covered in the same 760 ms.
        track(ValueAnimator.ofFloat(noseProgress, 1f).apply {
            duration = moveDuration
            startDelay = 0
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                noseProgress = animator.animatedValue as Float
                invalidate()
            }
            start()
        })

        // --- RIGHT EYE BLINK (frames 19 → 29, starts after the movement) ---
        track(ValueAnimator.ofFloat(0f, 1f, 0f).apply {
            // The keyframes 0, 1, 0 close the eye and reopen it within a single 400 ms run,
            // leaving rightEyeBlinkProgress back at 0.
            duration = blinkDuration
            startDelay = moveDuration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                rightEyeBlinkProgress = animator.animatedValue as Float
                invalidate()
            }
            start()
        })

        // --- BORDER: CORNERS → MASK (frames 29 → 37) ---
        val maskingAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = edgeMaskDuration
            startDelay = borderDelay
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                rectangleProgress = animator.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The view switches to SUCCESS only when this animator starts running. Until
                    // then onDraw keeps drawing the face and brackets of the liveness branch.
                    animationMode = AnimationMode.SUCCESS
                }
            })
        }.also { track(it) }
        maskingAnimator.start()

        // --- BORDER: MASKING → CIRCLE (frames 37 → 45) ---
        track(ValueAnimator.ofFloat(0f, 1f).apply {
            duration = edgeMaskDuration
            // This delay lines up with the end of the corner phase; drawSuccessBorder reads this
            // progress only once rectangleProgress has reached 1.
            startDelay = borderDelay + edgeMaskDuration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                rectangleToCircleProgress = animator.animatedValue as Float
                invalidate()
            }
            start()
        })

        // --- FACE FADE OUT (frames 45 → 51) ---
        track(ValueAnimator.ofFloat(1f, 0f).apply {
            duration = faceFadeDuration
            startDelay = faceFadeDelay
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                faceOpacity = animator.animatedValue as Float
                invalidate()
            }
            start()
        })

        // --- CHECKMARK DRAW (frames 51 → 60) ---
        successAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = checkmarkDrawDuration
            startDelay = checkmarkDelay
            // DecelerateInterpolator(1.5f) makes the stroke start fast and ease into its end
            // point.
            interpolator = DecelerateInterpolator(1.5f)
            addUpdateListener { animator ->
                checkmarkProgress = animator.animatedValue as Float
                invalidate()
            }
            start()
        }.also { track(it) }
    }

    /**
     * Reset the view to its initial state
     */
    fun reset() {
        // Cancels everything first, so no pending success animator can switch the mode again after
        // it has been reset.
        cancelAllAnimations()
        animationMode = AnimationMode.LIVENESS
        // Opacity and scale are set back directly. Position and rotation are eased back below,
        // also when the state is already STRAIGHT but a move toward it was cut off.
        faceOpacity = 1f
        faceScale = 1f
        checkmarkProgress = 0f
        frameBorderProgress = 0f
        rectangleProgress = 0f
        rectangleToCircleProgress = 0f
        rightEyeBlinkProgress = 0f
        // As setState would, but without its early return when currentState is already STRAIGHT;
        // the invalidate below redraws the restored frame at once.
        previousState = currentState
        currentState = LivenessState.STRAIGHT
        updateTargetPosition(LivenessState.STRAIGHT)
        animateToTarget(300)
        invalidate()
    }

    /**
     * Get the current state
     */
    fun getState(): LivenessState = currentState

    /**
     * Set the frame and face colors
     * @param frameColorHex Color for the liveness frame border (e.g. "#666666")
     * @param faceColorHex Color for the face lines (e.g. "#666666")
     */
    fun setColors(frameColorHex: String, faceColorHex: String) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse. Both
        // strings are parsed before either paint is updated.
        frameColor = Color.parseColor(frameColorHex)
        faceColor = Color.parseColor(faceColorHex)
        linePaint.color = frameColor
        facePaint.color = faceColor
        invalidate()
    }

    /**
     * Set a single color for both frame and face lines
     * @param colorHex Color for all lines (e.g. "#666666")
     */
    fun setColor(colorHex: String) {
        // Delegates so both paints are updated and the view is redrawn in one call.
        setColors(colorHex, colorHex)
    }

    /**
     * Set the success color for the checkmark and collapsed border
     * @param colorHex Color for the checkmark and border after successful scan (e.g. "#4CAF50" for green)
     */
    fun setSuccessColor(colorHex: String) {
        // The success border reads successColor on each draw while the checkmark uses its own
        // paint, so both are kept in step here.
        successColor = Color.parseColor(colorHex)
        checkmarkPaint.color = successColor
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops all animators, including the infinite repeat loop, once the view leaves the
        // window.
        cancelAllAnimations()
    }
}
