/*
 * Draws a line-art face inside four corner brackets and animates head poses to show which movement
 * is expected, then plays a one-shot success sequence that turns the brackets into a circle with a
 * checkmark. All drawing happens in a 220-unit design space centred on the view, so onSizeChanged
 * must run before onDraw draws at the right size. Public calls (setState, changeStateRandomly,
 * animateToSuccess, reset) write pose targets and start ValueAnimators. Those animators write
 * shared progress and pose fields and call invalidate, and onDraw reads the fields on every frame.
 * Every animator goes through track, so one cancelAllAnimations call stops them all before a new
 * sequence starts or when the view detaches.
 */
package vn.renrirex.ekyc.views.anim

import android.animation.Animator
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
import kotlin.math.min
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.utils.Helpers

/**
 * Measures itself square and keeps all geometry in design units multiplied by scale, so the same
 * coordinates work at any size.
 */
class LivenessAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Holds every animator started through track, whether it has finished or not. Only
     * cancelAllAnimations empties it, which is how one call stops the repeat loop or all the
     * success phases at once.
     */
    private val runningAnimators = mutableListOf<Animator>()

    /**
     * Each value picks a face pose in updateTargetPosition and a nose shape in getNoseCoordinates.
     * Only UP, DOWN, LEFT and RIGHT have their own nose; the other states share the straight one.
     */
    enum class LivenessState {
        STRAIGHT,
        LEFT,
        RIGHT,
        UP,
        DOWN,
        TILT_LEFT,
        TILT_RIGHT,
        ZOOM_OUT,
        ZOOM_IN
    }

    /**
     * Chooses onDraw's branch: LIVENESS draws the brackets and the face, and SUCCESS draws only
     * the success border and the checkmark.
     */
    enum class AnimationMode {
        LIVENESS, SUCCESS,
    }

    /**
     * Stroke widths are in design units and are multiplied by onDraw's canvas.scale, so at scale 2
     * this 12-unit bracket stroke is 24 px wide.
     */
    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 12f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val facePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 10f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val checkmarkPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 10f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /**
     * Current face pose in design units (offset, degrees, scale factor). Animators write it and
     * onDraw reads it.
     */
    private var faceX = 0f
    private var faceY = 0f
    private var faceRotation = 0f
    private var faceScale = 1f
    /**
     * The pose that setState last asked for. updateTargetPosition sets it, and animateToTarget and
     * startRepeatAnimation read it.
     */
    private var targetFaceX = 0f
    private var targetFaceY = 0f
    private var targetFaceRotation = 0f
    private var targetFaceScale = 1f
    /**
     * Multiplier for facePaint's alpha, from 0 to 1. Only the success fade, setState and reset
     * change it.
     */
    private var faceOpacity = 1f

    /**
     * 0 is an open eye; values above 0 shrink the right eye's vertical stroke, as drawRightEye
     * shows.
     */
    private var rightEyeBlinkProgress = 0f
    /**
     * Blend factor from previousState's nose shape (0) to currentState's nose shape (1).
     */
    private var noseProgress = 0f
    private var previousState = LivenessState.STRAIGHT

    /**
     * Fraction of the checkmark path's length to draw; 0 draws nothing.
     */
    private var checkmarkProgress = 0f
    private val checkmarkPath = Path()
    private val checkmarkPathMeasure = PathMeasure()

    private var frameBorderProgress = 0f
    /**
     * Success border phases in order: the corners grow into a square, then the square rounds into
     * a circle. drawSuccessBorder picks the phase from these two values.
     */
    private var rectangleProgress = 0f
    private var rectangleToCircleProgress = 0f

    /**
     * Set in onSizeChanged: the view's centre in pixels and the number of pixels per design unit.
     */
    private var centerX = 0f
    private var centerY = 0f
    private var scale = 1f

    /**
     * The 180-unit frame sits inside the 220-unit design square with 20 units to spare on each
     * side. A circleRadius of 90 makes the final circle touch the frame's sides.
     */
    private val frameSize = 180f
    private val cornerLength = 50f
    private val circleRadius = frameSize / 2

    private var currentState = LivenessState.STRAIGHT
    /**
     * Handles kept so a later move can cancel the running move or the repeat loop;
     * cancelAllAnimations sets them to null.
     */
    private var positionAnimator: ValueAnimator? = null
    private var successAnimator: ValueAnimator? = null
    private var repeatAnimator: ValueAnimator? = null

    /**
     * Read once from the shared config when the view is built. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse, so a bad config value makes
     * construction fail.
     */
    private var frameColor: Int = Color.parseColor(RenrirexSDK.config.mainTextColor)
    private var faceColor: Int = Color.parseColor(RenrirexSDK.config.mainTextColor)
    private var successColor: Int = Color.parseColor(RenrirexSDK.config.successColor)

    init {
        linePaint.color = frameColor
        facePaint.color = faceColor
        checkmarkPaint.color = successColor
        // Sets the targets to the neutral pose. The current pose fields already start neutral, so
        // nothing moves on the first draw.
        updateTargetPosition(LivenessState.STRAIGHT)
        initCheckmarkPath()
    }

    /**
     * random can return the current state; setState then returns early and the face stays where it
     * is.
     */
    fun changeStateRandomly() {
        val state = LivenessState.values().random()
        setState(state, 600)
    }

    /**
     * Records the animator and returns it, so the call can wrap ValueAnimator.ofFloat(...).apply {
     * ... start() } inline.
     */
    private fun track(animator: Animator): Animator {
        runningAnimators.add(animator)
        return animator
    }

    /**
     * cancel() fires each listener's onAnimationCancel and then onAnimationEnd, which is why the
     * move animator's listener tracks cancellation. Clearing the list and nulling the handles
     * leaves no reference to stopped animators.
     */
    private fun cancelAllAnimations() {
        runningAnimators.forEach { it.cancel() }
        runningAnimators.clear()
        positionAnimator = null
        repeatAnimator = null
        successAnimator = null
    }

    /**
     * Two strokes in design units near the origin; PathMeasure supplies the length to
     * drawCheckmark. The first stroke is about 52 units long and the second about 83.5, so the
     * total is about 135.5.
     */
    private fun initCheckmarkPath() {
        checkmarkPath.reset()
        checkmarkPath.moveTo(-42f, -4f)
        checkmarkPath.lineTo(-6.5f, 34f)
        checkmarkPath.lineTo(42f, -34f)
        checkmarkPathMeasure.setPath(checkmarkPath, false)
    }

    /**
     * Always measures square. EXACTLY 300 wide by EXACTLY 500 high gives 300. When one side is
     * EXACTLY and the other AT_MOST, the exact side is used. When both sides are UNSPECIFIED, the
     * size falls back to 400 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        val desiredSize = when {
            widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY -> min(
                widthSize,
                heightSize
            )

            widthMode == View.MeasureSpec.EXACTLY -> widthSize
            heightMode == View.MeasureSpec.EXACTLY -> heightSize
            widthMode == View.MeasureSpec.AT_MOST && heightMode == View.MeasureSpec.AT_MOST -> min(
                widthSize,
                heightSize
            )

            widthMode == View.MeasureSpec.AT_MOST -> widthSize
            heightMode == View.MeasureSpec.AT_MOST -> heightSize
            else -> 400
        }

        setMeasuredDimension(desiredSize, desiredSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The design space is 220 units square. A 440 px view gives a scale of 2, so the 180-unit
        // frame spans 360 px with a 40 px margin on each side.
        centerX = w / 2f
        centerY = h / 2f
        val designSize = 220f
        scale = min(w, h).toFloat() / designSize
    }

    /**
     * The outer save moves the origin to the view centre and applies scale, so all draw helpers
     * work in design units around (0,0). The inner save applies translate, then rotate, then
     * scale, so the face rotates and scales about its own shifted centre rather than the view
     * centre.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.save()
        canvas.translate(centerX, centerY)
        canvas.scale(scale, scale)

        when (animationMode) {
            AnimationMode.LIVENESS -> {
                drawFrameBorder(canvas)

                canvas.save()
                canvas.translate(faceX, faceY)
                canvas.rotate(faceRotation)
                canvas.scale(faceScale, faceScale)

                // The alpha is saved and restored so that faceOpacity affects only the face
                // strokes and does not carry over on facePaint into the next frame.
                val oldAlpha = facePaint.alpha
                facePaint.alpha = (255 * faceOpacity).toInt()

                drawLeftEye(canvas)
                drawRightEye(canvas)
                drawNose(canvas)
                drawMouth(canvas)

                facePaint.alpha = oldAlpha
                canvas.restore()
            }

            AnimationMode.SUCCESS -> {
                drawSuccessBorder(canvas)
                drawCheckmark(canvas)
            }
        }

        canvas.restore()
    }

    private fun drawFrameBorder(canvas: Canvas) {
        drawCornerBrackets(canvas)
    }

    /**
     * Each path is an L shape. With half at 90 and corner at 50, the top-left path runs from
     * (-90,-40) up to (-90,-90) and then across to (-40,-90).
     */
    private fun drawCornerBrackets(canvas: Canvas) {
        val half = frameSize / 2
        val corner = cornerLength

        val topLeftPath = Path().apply {
            moveTo(-half, -half + corner)
            lineTo(-half, -half)
            lineTo(-half + corner, -half)
        }
        val topRightPath = Path().apply {
            moveTo(half - corner, -half)
            lineTo(half, -half)
            lineTo(half, -half + corner)
        }
        val bottomLeftPath = Path().apply {
            moveTo(-half, half - corner)
            lineTo(-half, half)
            lineTo(-half + corner, half)
        }
        val bottomRightPath = Path().apply {
            moveTo(half - corner, half)
            lineTo(half, half)
            lineTo(half, half - corner)
        }

        canvas.drawPath(topLeftPath, linePaint)
        canvas.drawPath(topRightPath, linePaint)
        canvas.drawPath(bottomLeftPath, linePaint)
        canvas.drawPath(bottomRightPath, linePaint)
    }

    /**
     * Switches linePaint to successColor for this draw only and then restores it, so frameColor is
     * still in place for LIVENESS mode after reset. The progress fields are checked in phase
     * order. A phase counts as finished only at exactly 1, which a ValueAnimator reaches on its
     * last frame.
     */
    private fun drawSuccessBorder(canvas: Canvas) {
        val oldColor = linePaint.color
        linePaint.color = successColor

        when {
            rectangleProgress < 1f -> drawExpandingCorners(canvas, rectangleProgress)
            rectangleToCircleProgress < 1f -> drawRectangleToCircle(
                canvas, rectangleToCircleProgress
            )

            else -> canvas.drawCircle(0f, 0f, circleRadius, linePaint)
        }

        linePaint.color = oldColor
    }

    /**
     * Each side gets two lines that start at its corners and grow toward the middle.
     * extendedCorner goes from 50 at progress 0 to 90 at progress 1. At 0.5 it is 70, which leaves
     * a 40-unit gap in each side; at 1 the lines meet at the midpoints and close the square.
     */
    private fun drawExpandingCorners(canvas: Canvas, progress: Float) {
        val half = frameSize / 2
        val baseCorner = cornerLength
        val extendedCorner = baseCorner + (half - baseCorner) * progress

        canvas.apply {
            drawLine(-half, -half, -half + extendedCorner, -half, linePaint)
            drawLine(half, -half, half - extendedCorner, -half, linePaint)
            drawLine(-half, half, -half + extendedCorner, half, linePaint)
            drawLine(half, half, half - extendedCorner, half, linePaint)
            drawLine(-half, -half, -half, -half + extendedCorner, linePaint)
            drawLine(-half, half, -half, half - extendedCorner, linePaint)
            drawLine(half, -half, half, -half + extendedCorner, linePaint)
            drawLine(half, half, half, half - extendedCorner, linePaint)
        }
    }

    /**
     * The corner radius grows from 0 to circleRadius. At 1, the 90-unit radius equals half of the
     * 180-unit side, so the rounded square becomes a circle that matches the plain drawCircle of
     * the next phase.
     */
    private fun drawRectangleToCircle(canvas: Canvas, progress: Float) {
        val half = frameSize / 2
        val path = Path()

        val radius = circleRadius * progress
        path.addRoundRect(
            -half,
            -half,
            half,
            half,
            radius,
            radius,
            Path.Direction.CW
        )

        canvas.drawPath(path, linePaint)
    }

    /**
     * getSegment with startWithMoveTo set to true copies only the first stopDistance units of the
     * path. At progress 0.5, stopDistance is about 67.8 of about 135.5. The first stroke (about 52
     * units) is drawn in full, and the second is drawn about 15.8 units past the corner.
     */
    private fun drawCheckmark(canvas: Canvas) {
        if (checkmarkProgress <= 0) return

        val drawPath = Path()
        val totalLength = checkmarkPathMeasure.length
        val stopDistance = totalLength * checkmarkProgress

        checkmarkPathMeasure.getSegment(0f, stopDistance, drawPath, true)
        canvas.drawPath(drawPath, checkmarkPaint)
    }

    /**
     * Fixed stroke; only the right eye blinks.
     */
    private fun drawLeftEye(canvas: Canvas) {
        val leftEyePath = Path().apply {
            moveTo(-35f, -25f)
            lineTo(-35f, -8f)
        }
        canvas.drawPath(leftEyePath, facePaint)
    }

    /**
     * The blink shrinks the 17-unit stroke around its centre at -16.5. At progress 0.5 the height
     * is 8.5, so the stroke runs from -20.75 to -12.25. From 0.99 upward the eye is drawn as a
     * 12-unit horizontal line, a closed eye, instead of a stroke of almost zero length.
     */
    private fun drawRightEye(canvas: Canvas) {
        if (rightEyeBlinkProgress <= 0) {
            val rightEyePath = Path().apply {
                moveTo(35f, -25f)
                lineTo(35f, -8f)
            }
            canvas.drawPath(rightEyePath, facePaint)
        } else {
            val eyeY = -16.5f
            val maxHeight = 17f
            val currentHeight = maxHeight * (1f - rightEyeBlinkProgress)
            val yStart = eyeY - currentHeight / 2f
            val yEnd = eyeY + currentHeight / 2f

            if (rightEyeBlinkProgress >= 0.99f) {
                val rightEyePath = Path().apply {
                    moveTo(29f, eyeY)
                    lineTo(41f, eyeY)
                }
                canvas.drawPath(rightEyePath, facePaint)
            } else {
                val rightEyePath = Path().apply {
                    moveTo(35f, yStart)
                    lineTo(35f, yEnd)
                }
                canvas.drawPath(rightEyePath, facePaint)
            }
        }
    }

    /**
     * A nose is a straight line from start to end, followed by a cubic curve from end through the
     * two control points to curveEnd.
     */
    private data class NoseCoordinates(
        val startX: Float,
        val startY: Float,
        val endX: Float,
        val endY: Float,
        val ctrl1X: Float,
        val ctrl1Y: Float,
        val ctrl2X: Float,
        val ctrl2Y: Float,
        val curveEndX: Float,
        val curveEndY: Float
    )

    /**
     * Linear blend: a fraction of 0 gives start and 1 gives end.
     */
    private fun lerp(start: Float, end: Float, fraction: Float): Float {
        return start + fraction * (end - start)
    }

    /**
     * Nose shapes in design units. LEFT and RIGHT shift the straight shape 10 units sideways, and
     * UP and DOWN shift it 10 units vertically. Every other state uses the straight shape.
     */
    private fun getNoseCoordinates(state: LivenessState): NoseCoordinates {
        return when (state) {
            LivenessState.UP -> NoseCoordinates(
                startX = 0f,
                startY = -22f,
                endX = 0f,
                endY = -2f,
                ctrl1X = 0f,
                ctrl1Y = 3f,
                ctrl2X = -6f,
                ctrl2Y = 5f,
                curveEndX = -10f,
                curveEndY = 3f
            )

            LivenessState.DOWN -> NoseCoordinates(
                startX = 0f,
                startY = -2f,
                endX = 0f,
                endY = 18f,
                ctrl1X = 0f,
                ctrl1Y = 23f,
                ctrl2X = -6f,
                ctrl2Y = 25f,
                curveEndX = -10f,
                curveEndY = 23f
            )

            LivenessState.LEFT -> NoseCoordinates(
                startX = -10f,
                startY = -12f,
                endX = -10f,
                endY = 8f,
                ctrl1X = -10f,
                ctrl1Y = 13f,
                ctrl2X = -16f,
                ctrl2Y = 15f,
                curveEndX = -20f,
                curveEndY = 13f
            )

            LivenessState.RIGHT -> NoseCoordinates(
                startX = 10f,
                startY = -12f,
                endX = 10f,
                endY = 8f,
                ctrl1X = 10f,
                ctrl1Y = 13f,
                ctrl2X = 4f,
                ctrl2Y = 15f,
                curveEndX = 0f,
                curveEndY = 13f
            )

            else -> NoseCoordinates(
                startX = 0f,
                startY = -12f,
                endX = 0f,
                endY = 8f,
                ctrl1X = 0f,
                ctrl1Y = 13f,
                ctrl2X = -6f,
                ctrl2Y = 15f,
                curveEndX = -10f,
                curveEndY = 13f
            )
        }
    }

    /**
     * Blends every point between the previous state's shape and the current state's shape by
     * noseProgress, so the nose changes shape as the head moves. For a move from LEFT to RIGHT, t
     * = 0.5 gives startX 0 and curveEndX -10, which match the straight shape's x values.
     */
    private fun drawNose(canvas: Canvas) {
        val prev = getNoseCoordinates(previousState)
        val curr = getNoseCoordinates(currentState)
        val t = noseProgress

        val startX = lerp(prev.startX, curr.startX, t)
        val startY = lerp(prev.startY, curr.startY, t)
        val endX = lerp(prev.endX, curr.endX, t)
        val endY = lerp(prev.endY, curr.endY, t)
        val ctrl1X = lerp(prev.ctrl1X, curr.ctrl1X, t)
        val ctrl1Y = lerp(prev.ctrl1Y, curr.ctrl1Y, t)
        val ctrl2X = lerp(prev.ctrl2X, curr.ctrl2X, t)
        val ctrl2Y = lerp(prev.ctrl2Y, curr.ctrl2Y, t)
        val curveEndX = lerp(prev.curveEndX, curr.curveEndX, t)
        val curveEndY = lerp(prev.curveEndY, curr.curveEndY, t)

        val nosePath = Path().apply {
            moveTo(startX, startY)
            lineTo(endX, endY)
            cubicTo(ctrl1X, ctrl1Y, ctrl2X, ctrl2Y, curveEndX, curveEndY)
        }
        canvas.drawPath(nosePath, facePaint)
    }

    /**
     * Fixed curve that no state changes.
     */
    private fun drawMouth(canvas: Canvas) {
        val mouthPath = Path().apply {
            moveTo(-40f, 25f)
            cubicTo(-20f, 42f, 20f, 42f, 40f, 25f)
        }
        canvas.drawPath(mouthPath, facePaint)
    }

    /**
     * Returns early when asked for the current state, so repeated calls do not restart the move.
     * Otherwise it stops every tracked animator, including a success sequence in progress, shows
     * the face again in LIVENESS mode and animates from the pose the face has right now. A change
     * in the middle of a move therefore continues without a jump.
     */
    fun setState(state: LivenessState, duration: Long = 600) {
        if (currentState == state) return

        cancelAllAnimations()
        // A cancelled success sequence leaves SUCCESS mode (its corner phase fires its start
        // listener even when cancelled before its delay), a faded face and a half-closed eye.
        animationMode = AnimationMode.LIVENESS
        faceOpacity = 1f
        rightEyeBlinkProgress = 0f

        previousState = currentState
        currentState = state
        updateTargetPosition(state)
        animateToTarget(duration)
    }

    /**
     * Writes only the targets; nothing moves until animateToTarget or startRepeatAnimation reads
     * them. Moves are 40 design units, tilts are 25 degrees, and the zoom scales are 0.7 and 1.3.
     */
    private fun updateTargetPosition(state: LivenessState) {
        when (state) {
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
        }
    }

    /**
     * Captures the starting pose once, then blends each field from that start toward the target by
     * the eased fraction. For example, moving faceX from 0 toward 40, a fraction of 0.5 gives 20.
     * noseProgress restarts at 0 so the nose begins from previousState's shape. When the move ends
     * without being cancelled on any state other than STRAIGHT, the repeat swing starts.
     */
    private fun animateToTarget(duration: Long) {
        positionAnimator?.cancel()
        repeatAnimator?.cancel()

        val startX = faceX
        val startY = faceY
        val startRotation = faceRotation
        val startScale = faceScale

        noseProgress = 0f

        positionAnimator = track(ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val fraction = animator.animatedValue as Float
                faceX = startX + (targetFaceX - startX) * fraction
                faceY = startY + (targetFaceY - startY) * fraction
                faceRotation = startRotation + (targetFaceRotation - startRotation) * fraction
                faceScale = startScale + (targetFaceScale - startScale) * fraction
                noseProgress = fraction
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                // A cancelled move must not start the repeat loop for the old state
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled && currentState != LivenessState.STRAIGHT) {
                        startRepeatAnimation()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }) as ValueAnimator
    }

    /**
     * Runs from 1 to 0 and back forever, 1200 ms each way. At 1 the face sits at the target pose,
     * and at 0 it sits at the straight pose. noseProgress follows the same value, so the nose
     * swings between previousState's shape and currentState's shape. The loop stops only when it
     * is cancelled.
     */
    private fun startRepeatAnimation() {
        repeatAnimator?.cancel()

        val targetX = targetFaceX
        val targetY = targetFaceY
        val targetRotation = targetFaceRotation
        val targetScale = targetFaceScale

        val straightX = 0f
        val straightY = 0f
        val straightRotation = 0f
        val straightScale = 1f

        repeatAnimator = track(ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val fraction = animator.animatedValue as Float
                faceX = straightX + (targetX - straightX) * fraction
                faceY = straightY + (targetY - straightY) * fraction
                faceRotation = straightRotation + (targetRotation - straightRotation) * fraction
                faceScale = straightScale + (targetScale - straightScale) * fraction
                noseProgress = fraction
                invalidate()
            }
            start()
        }) as ValueAnimator
    }

    /**
     * Forces the state to STRAIGHT so drawNose ends on the straight nose. All phases are then
     * started at once, each with its own startDelay, rather than chained through listeners.
     * Because every phase goes through track, one cancelAllAnimations call stops the whole
     * sequence.
     */
    fun animateToSuccess() {
        Helpers.printLog("animateToSuccess")
        cancelAllAnimations()

        if (currentState != LivenessState.STRAIGHT) {
            previousState = currentState
            currentState = LivenessState.STRAIGHT
            updateTargetPosition(LivenessState.STRAIGHT)
        }

        // At 25 frames per second one frame lasts 40 ms, so the phases last 760, 400, 320, 320,
        // 240 and 360 ms.
        val fps = 25f
        val frameDuration = 1000f / fps

        // Phases run back to back: move to center, blink, corners to rectangle, rectangle to circle, fade out, checkmark
        val moveToCenterDuration = (19 * frameDuration).toLong()
        val blinkDuration = (10 * frameDuration).toLong()
        val cornersToRectDuration = (8 * frameDuration).toLong()
        val rectToCircleDuration = (8 * frameDuration).toLong()
        val fadeOutDuration = (6 * frameDuration).toLong()
        val checkmarkDuration = (9 * frameDuration).toLong()

        // Each delay is the previous delay plus that phase's duration. The blink starts at 760 ms,
        // the corners at 1160, the circle at 1480, the fade at 1800 and the checkmark at 2040, and
        // everything finishes at 2400 ms.
        val moveToCenterDelay = 0L
        val blinkDelay = moveToCenterDuration
        val cornersToRectDelay = blinkDelay + blinkDuration
        val rectToCircleDelay = cornersToRectDelay + cornersToRectDuration
        val fadeOutDelay = rectToCircleDelay + rectToCircleDuration
        val checkmarkDelay = fadeOutDelay + fadeOutDuration

        // Each pose field animates from the value it holds now, so the face glides to the centre
        // from the middle of a move or a swing.
        track(ValueAnimator.ofFloat(faceX, 0f).apply {
            duration = moveToCenterDuration
            startDelay = moveToCenterDelay
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                faceX = it.animatedValue as Float
                invalidate()
            }
            start()
        })

        track(ValueAnimator.ofFloat(faceY, 0f).apply {
            duration = moveToCenterDuration
            startDelay = moveToCenterDelay
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                faceY = it.animatedValue as Float
                invalidate()
            }
            start()
        })

        // Rotation and scale animators are created only when those fields are off neutral. X, Y
        // and the nose always get an animator, even when they already hold their end value.
        if (faceRotation != 0f) {
            track(ValueAnimator.ofFloat(faceRotation, 0f).apply {
                duration = moveToCenterDuration
                startDelay = moveToCenterDelay
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    faceRotation = it.animatedValue as Float
                    invalidate()
                }
                start()
            })
        }

        if (faceScale != 1f) {
            track(ValueAnimator.ofFloat(faceScale, 1f).apply {
                duration = moveToCenterDuration
                startDelay = moveToCenterDelay
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    faceScale = it.animatedValue as Float
                    invalidate()
                }
                start()
            })
        }

        // Ends at 1, so drawNose shows the currentState shape, which is STRAIGHT by this point.
        track(ValueAnimator.ofFloat(noseProgress, 1f).apply {
            duration = moveToCenterDuration
            startDelay = moveToCenterDelay
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                noseProgress = it.animatedValue as Float
                invalidate()
            }
            start()
        })

        // Three keyframes make one close-and-open blink: the progress reaches 1 halfway through,
        // 200 ms in, and then falls back to 0.
        track(ValueAnimator.ofFloat(0f, 1f, 0f).apply {
            duration = blinkDuration
            startDelay = blinkDelay
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                rightEyeBlinkProgress = animator.animatedValue as Float
                invalidate()
            }
            start()
        })

        track(ValueAnimator.ofFloat(0f, 1f).apply {
            duration = cornersToRectDuration
            startDelay = cornersToRectDelay
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                rectangleProgress = animator.animatedValue as Float
                invalidate()
            }
            // Switches onDraw to SUCCESS when this phase starts. From then on, the face and the
            // brackets are no longer drawn.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    animationMode = AnimationMode.SUCCESS
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        })

        track(ValueAnimator.ofFloat(0f, 1f).apply {
            duration = rectToCircleDuration
            startDelay = rectToCircleDelay
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                rectangleToCircleProgress = animator.animatedValue as Float
                invalidate()
            }
            start()
        })

        // Fades faceOpacity from 1 to 0; reset sets it back to 1.
        track(ValueAnimator.ofFloat(1f, 0f).apply {
            duration = fadeOutDuration
            startDelay = fadeOutDelay
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                faceOpacity = animator.animatedValue as Float
                invalidate()
            }
            start()
        })

        // The last phase, kept in successAnimator. DecelerateInterpolator(1.5f) draws the stroke
        // quickly at first and slowly toward the end.
        successAnimator = track(ValueAnimator.ofFloat(0f, 1f).apply {
            duration = checkmarkDuration
            startDelay = checkmarkDelay
            interpolator = DecelerateInterpolator(1.5f)
            addUpdateListener { animator ->
                checkmarkProgress = animator.animatedValue as Float
                invalidate()
            }
            start()
        }) as ValueAnimator
    }

    /**
     * Stops everything and clears all success progress, so the next onDraw shows the brackets and
     * the face again. faceScale is reset here directly, and so is the rest of the pose when
     * currentState is already STRAIGHT, since a cancelled glide can leave the face off centre.
     * Otherwise the pose returns to STRAIGHT through setState, which animates it.
     */
    fun reset() {
        cancelAllAnimations()
        animationMode = AnimationMode.LIVENESS
        faceOpacity = 1f
        faceScale = 1f
        if (currentState == LivenessState.STRAIGHT) {
            faceX = 0f
            faceY = 0f
            faceRotation = 0f
            noseProgress = 1f
        }
        checkmarkProgress = 0f
        frameBorderProgress = 0f
        rectangleProgress = 0f
        rectangleToCircleProgress = 0f
        rightEyeBlinkProgress = 0f
        setState(LivenessState.STRAIGHT, 300)
        invalidate()
    }

    /**
     * Returns the state last requested, not the pose shown mid-animation.
     */
    fun getState() = currentState

    /**
     * Changes only the bracket and face colours; successColor is kept separately. Both strings are
     * parsed before either paint is updated, so a string that Color.parseColor rejects throws
     * before the paints change.
     */
    fun setColors(frameColorHex: String, faceColorHex: String) {
        frameColor = Color.parseColor(frameColorHex)
        faceColor = Color.parseColor(faceColorHex)
        linePaint.color = frameColor
        facePaint.color = faceColor
        invalidate()
    }

    /**
     * Uses one colour for both the brackets and the face.
     */
    fun setColor(colorHex: String) {
        setColors(colorHex, colorHex)
    }

    /**
     * Only checkmarkPaint takes the new colour now; drawSuccessBorder reads successColor at draw
     * time.
     */
    fun setSuccessColor(colorHex: String) {
        successColor = Color.parseColor(colorHex)
        checkmarkPaint.color = successColor
        invalidate()
    }

    /**
     * Callers can read it, but only the corner phase of animateToSuccess, setState and reset
     * change it.
     */
    var animationMode: AnimationMode = AnimationMode.LIVENESS
        private set

    /**
     * Stops all animators so that none keeps updating fields and invalidating a view that is no
     * longer attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAllAnimations()
    }
}
