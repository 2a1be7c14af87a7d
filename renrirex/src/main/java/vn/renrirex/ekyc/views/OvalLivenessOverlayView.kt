/*
 * Draws a dimmed, blurred overlay over the whole view with a clear oval cut out of its center, and
 * a ring around that oval split into equal arcs, one per liveness step. Callers drive the ring
 * through setLivenessVersion, nextPart, progressFail, stopProgress and resetProgress, which set
 * currentPart, totalParts, progressColor and currentProgress. onDraw reads that state, drawing
 * finished arcs in full and the current arc up to currentProgress. One ValueAnimator held in
 * progressAnimator moves currentProgress from 0 to 1, and starting a new one cancels the old one.
 */
package vn.renrirex.ekyc.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import vn.renrirex.ekyc.utils.Common

class OvalLivenessOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    // Liveness progress properties
    private val ovalPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(2f)
        isAntiAlias = true
    }

    // Style properties
    private val overlayPaint: Paint = Paint().apply {
        // Semi-opaque black fill for the dimmed area, softened at its edges by the blur mask set
        // in init.
        color = Color.parseColor("#BF000000")
        isAntiAlias = true
    }

    private val clearPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        // CLEAR erases the pixels it covers, so filling the oval with this paint punches a
        // see-through hole in the overlay.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        isAntiAlias = true
    }

    private val ovalRect: RectF = RectF()

    private val blurMaskFilter = BlurMaskFilter(20f, BlurMaskFilter.Blur.NORMAL)
    /**
     * Oval width; onDraw makes the height 1.3 times this, so 250dp wide gives 325dp tall.
     */
    private val ovalSize = dpToPx(250f)
    private var progressAnimator: ValueAnimator? = null
    private var currentProgress = 0f

    internal var currentPart = 1

    private var totalParts = 2
    internal var completedProgress = mutableMapOf<Int, Float>()
    private var progressColor = Color.GREEN
    private val backgroundColor = Color.LTGRAY

    private var isLastStepInProgress = false
    internal var isAnimating = false


    init {
        overlayPaint.maskFilter = blurMaskFilter
        // The hardware layer gives this view its own offscreen buffer, so the CLEAR oval erases
        // only the overlay and not what lies beneath the view.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Animates currentProgress from 0 to 1 and redraws on every frame. When it ends, it marks
     * currentPart as done, clears isAnimating and then runs the caller's callback.
     */
    private fun startAnim(duration: Long = 2000L, onAnimationEnd: (() -> Unit)? = null) {
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener { animation ->
                currentProgress = animation.animatedValue as Float
                invalidate()
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    completedProgress[currentPart] = 1f

                    isAnimating = false
                    //after processing the animation
                    onAnimationEnd?.invoke()

                }
            })

            start()
            isAnimating = true
        }
    }

    private fun interpolateColor(startColor: Int, endColor: Int, fraction: Float): Int {
        val startA = Color.alpha(startColor)
        val startR = Color.red(startColor)
        val startG = Color.green(startColor)
        val startB = Color.blue(startColor)

        val endA = Color.alpha(endColor)
        val endR = Color.red(endColor)
        val endG = Color.green(endColor)
        val endB = Color.blue(endColor)

        // Blends each ARGB channel linearly; from YELLOW to GREEN at fraction 0.5 the red channel
        // is 255 + (0 - 255) * 0.5 = 127.5, stored as 127.
        return Color.argb(
            (startA + (endA - startA) * fraction).toInt(),
            (startR + (endR - startR) * fraction).toInt(),
            (startG + (endG - startG) * fraction).toInt(),
            (startB + (endB - startB) * fraction).toInt()
        )
    }

    private fun dpToPx(dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draw dark overlay
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)

        // Calculate oval coordinates
        val centerX = width / 2f
        val centerY = height / 2f
        val parentOvalWidth = ovalSize
        val parentOvalHeight = ovalSize * 1.3f  // Keeping height slightly larger for better fit

        val left = centerX - parentOvalWidth / 2
        val top = centerY - parentOvalHeight / 2
        val right = centerX + parentOvalWidth / 2
        val bottom = centerY + parentOvalHeight / 2

        // Update and draw the oval
        ovalRect.set(left, top, right, bottom)
        canvas.drawOval(ovalRect, clearPaint)
        // Draw background oval
        ovalPaint.color = backgroundColor
        ovalPaint.style = Paint.Style.STROKE
        ovalPaint.strokeWidth = dpToPx(2f)
        canvas.drawOval(ovalRect, ovalPaint)

        // Draw completed and current progress
        ovalPaint.color = progressColor
        ovalPaint.style = Paint.Style.STROKE
        ovalPaint.strokeWidth = dpToPx(2f)

        // Each step owns an equal slice of the ring, for example 120 degrees when totalParts is 3.
        val sectionAngle = 360f / totalParts

        // Draw completed sections
        for (i in 1..currentPart - 1) {
            // Arcs start at -90 degrees, the top of the oval, and run clockwise; with 3 parts,
            // part 2 starts at 30 degrees.
            val startAngle = -90f + (i - 1) * sectionAngle
            canvas.drawArc(ovalRect, startAngle, sectionAngle, false, ovalPaint)
        }

        // Draw current progress smoothly
        val currentStartAngle = -90f + (currentPart - 1) * sectionAngle
        // Sweep grows with the animation; at progress 0.5 of a 120-degree section the arc spans 60
        // degrees.
        val progressAngle = sectionAngle * currentProgress
        canvas.drawArc(ovalRect, currentStartAngle, progressAngle, false, ovalPaint)
    }

    fun nextPart(duration: Long = 600L) {
        if(currentPart > totalParts){
            return
        }

        // Ignores repeat calls while the final step's animation is still running.
        if(currentPart == totalParts && isLastStepInProgress) return

        progressColor = Color.GREEN
        // The final step also fades the ring color from yellow to green while its arc fills.
        if (currentPart == totalParts) {
            startSuccessAnimation()
            isLastStepInProgress = true
        }

        startAnim(duration) {
            // Advances only below totalParts, so after the last step currentPart stays at
            // totalParts and that arc stays full.
            if (currentPart < totalParts) {
                currentPart++
                currentProgress = 0f
            }
            if (currentPart == totalParts) {
                isLastStepInProgress = false
            }
        }
    }

    fun setLivenessVersion(version: Common.LIVENESS_VERSION) {
        // The number of steps sets how many arcs the ring is split into: 1, 2 or 3.
        totalParts = when (version) {
            Common.LIVENESS_VERSION.PASSIVE -> 1
            Common.LIVENESS_VERSION.SEMI_ACTIVE -> 2
            Common.LIVENESS_VERSION.ACTIVE -> 3
        }

        currentPart = 1
        completedProgress.clear()
        stopProgress()
    }

    fun progressFail(duration: Long = 2000) {
        progressColor = Color.RED
        // With currentPart 0 and totalParts 1, the loop in onDraw draws nothing, and the current
        // arc starts at -90 - 360 = -450 degrees, the same point as the top, so the whole ring
        // fills in red.
        currentPart = 0
        totalParts = 1
        completedProgress.clear() // Clear all completed progress
        isLastStepInProgress = false

        startAnim(duration)
    }

    /**
     * Clears only the current arc's progress; currentPart and the finished arcs before it are
     * kept.
     */
    fun  stopProgress() {
        // The listener goes first, else the cancel runs the nextPart callback and advances
        // currentPart.
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        currentProgress = 0f
        isAnimating = false
        invalidate()
    }

    fun resetProgress() {
        progressAnimator?.cancel()
        currentProgress = 0f
        currentPart = 1
        progressColor = Color.GREEN
        isLastStepInProgress = false
        completedProgress.clear()
        isAnimating = false
        invalidate()
    }

    fun startSuccessAnimation() {
        // Runs only when the main progress animator is idle; this animator is not stored in
        // progressAnimator.
        if (!isAnimating) {
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 500
                addUpdateListener { animation ->
                    val progress = animation.animatedValue as Float
                    progressColor = interpolateColor(Color.YELLOW, Color.GREEN, progress)
                    invalidate()
                }
                start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops frame updates once the view is no longer attached to a window.
        progressAnimator?.cancel()
    }


}
