package vn.renrirex.ekyc.capture.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import vn.renrirex.ekyc.core.config.KLPConstant

/**
 * KLPLivenessProgressView is a custom view that displays a circular progress bar for liveness detection.
 *
 * This view supports different liveness detection versions (PASSIVE, SEMI_ACTIVE, ACTIVE) and shows
 * progress through multiple parts based on the version. It can display success and failure colors,
 * and supports smooth animations between different states.
 *
 * Key features:
 * - Circular progress indicator
 * - Support for multiple liveness detection versions
 * - Success and failure color states
 * - Smooth animations
 * - Customizable colors
 */
class KLPLivenessProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /** Paint object used for drawing the progress arcs */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE // Only draw the outline
        strokeWidth = 24f // Width of the progress arcs
        strokeCap = Paint.Cap.ROUND // Rounded ends for arcs
        strokeJoin = Paint.Join.ROUND // Rounded joins between arcs
    }
    
    /** Current progress value (0.0 to 1.0) */
    private var animationProgress = 0f
    
    /** Rectangle defining the bounds of the progress arcs */
    private val arcBounds = RectF()
    
    /** Current part being displayed (1-based index) */
    private var currentPart = 1
    
    /** Liveness detection version being used */
    private var livenessVersion: KLPConstant.Liveness = KLPConstant.Liveness.PASSIVE
    
    /** Total number of parts in the current liveness version */
    private var totalParts = 1
    
    /** Map storing completion status of each part */
    private var completedParts = mutableMapOf<Int, Float>()
    
    /** Color used to indicate successful liveness detection */
    private var successfulColor = Color.GREEN
    
    /** Color used to indicate failed liveness detection */
    private var failedColor = Color.RED
    
    /** Current color being used for the progress */
    private var currentColor = successfulColor
    
    /** Default background color for incomplete parts */
    private val todoColor = Color.LTGRAY

    /**
     * Sets the color used for successful liveness detection.
     * 
     * @param value The color string in hex format (e.g., "#00FF00" for green)
     */
    fun setSuccessfulColor(value: String) {
        try {
            // An unparseable string makes parseColor throw, and the previous color is kept. The
            // new color is used from the next nextPart or resetProgress.
            successfulColor = Color.parseColor(value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the color used for failed liveness detection.
     * 
     * @param value The color string in hex format (e.g., "#FF0000" for red)
     */
    fun setFailureColor(value: String) {
        try {
            // An unparseable string makes parseColor throw, and the previous color is kept. The
            // new color is used from the next progressFail.
            failedColor = Color.parseColor(value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Current progress animator instance */
    private var animator: ValueAnimator? = null
    
    /**
     * Called when the view's size changes.
     * Updates the arc bounds to maintain proper padding.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // An inset of half the stroke width keeps the arcs inside the view, for example 12 px for
        // a 24 px stroke.
        val padding = paint.strokeWidth / 2
        arcBounds.set(padding, padding, w - padding, h - padding)
    }

    /**
     * Draws the view's content.
     * 
     * @param canvas The canvas to draw on
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        val cx = width / 2f
        val cy = height / 2f
        // The radius uses the smaller side, for example 300x200 with a 24 px stroke gives 100 - 12
        // = 88.
        val radius = (width.coerceAtMost(height) / 2) - paint.strokeWidth / 2

        // Draw background circle
        paint.color = todoColor
        canvas.drawCircle(cx, cy, radius, paint)

        // Draw completed parts with the current progress color
        paint.color = currentColor
        // Parts split the ring evenly, starting at 12 o'clock (-90°). For ACTIVE, three parts give
        // 120° each, so part 2 starts at 30°.
        val sweepPerPart = 360f / totalParts
        for (part in 1 until currentPart) {
            val startAngle = -90f + (part - 1) * sweepPerPart
            canvas.drawArc(arcBounds, startAngle, sweepPerPart, false, paint)
        }

        // Draw current part in progress
        val currentStart = -90f + (currentPart - 1) * sweepPerPart
        val animateSweep = animationProgress * sweepPerPart
        canvas.drawArc(arcBounds, currentStart, animateSweep, false, paint)
    }

    /**
     * Starts an animation for the current part.
     * 
     * @param duration Animation duration in milliseconds
     * @param callback Optional callback when animation completes
     */
    private fun startAnim(duration: Long = 2000, callback: (() -> Unit)? = null) {
        // ValueAnimator.cancel() also delivers onAnimationEnd, so a cancelled run still marks its
        // part completed and runs its callback.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                // This is safe to cast because the animator was created with ofFloat.
                animationProgress = it.animatedValue as Float
                invalidate()
            }
            this.duration = duration
            interpolator = FastOutSlowInInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Mark current part as completed
                    completedParts[currentPart] = 1f
                    callback?.invoke()
                }
            })
        }
        animator?.start()
    }

    /** Whether the animation of the last part is currently running */
    private var isLastStepInProgress = false
    /**
     * Moves to the next part in the progress sequence.
     * 
     * @param duration Animation duration in milliseconds
     */
    fun nextPart(duration: Long = 600) {
        if (currentPart > totalParts) return
        // Only while the last part is animating are repeated calls ignored; earlier parts restart
        // their animation on each call.
        if (currentPart == totalParts && isLastStepInProgress) {
            return
        }
        // A new step always draws in the success color, even after a failure.
        currentColor = successfulColor

        if (currentPart == totalParts) {
            isLastStepInProgress = true;
        }
        startAnim(duration, {
            // Advance to the next part once the animation has finished
            if (currentPart < totalParts) {
                currentPart += 1
                animationProgress = 0f
            }
            if (currentPart == totalParts) {
                isLastStepInProgress = false;
            }
        })
    }

    /**
     * Sets the liveness detection version and resets the progress.
     * 
     * @param version The liveness version to use
     */
    fun setLivenessVersion(version: KLPConstant.Liveness) {
        // A cancel runs the running part's end callback, so it goes before the reset below.
        animator?.cancel()
        livenessVersion = version
        totalParts = when (version) {
            KLPConstant.Liveness.PASSIVE -> 1
            KLPConstant.Liveness.SEMI_ACTIVE -> 2
            KLPConstant.Liveness.ACTIVE -> 3
        }
        currentPart = 1
        completedParts.clear()
        // Clears any partial sweep left from the previous version and redraws.
        stopProgress() // Ensure no animation is running
    }

    /**
     * Sets the progress to failed state.
     * Changes color to failed color and animates to 100%.
     * 
     * @param duration Animation duration in milliseconds
     */
    fun progressFail(duration: Long = 2000) {
        currentColor = failedColor
        // After a failure, part 0 with one part gives a 360° sweep starting at -90 + (0 - 1) * 360
        // = -450°, which is the 12 o'clock position again, so the whole ring fills in the failed
        // color and the loop in onDraw draws no completed parts.
        currentPart = 0
        totalParts = 1
        completedParts.clear()
        isLastStepInProgress = false
        startAnim(duration)
    }

    /**
     * Stops any ongoing progress animation.
     */
    fun stopProgress() {
        animator?.cancel()
        animationProgress = 0f
        invalidate()
    }

    /**
     * Resets the progress view to its initial state.
     * Clears all progress and sets back to first part.
     */
    fun resetProgress() {
        animator?.cancel()
        animationProgress = 0f
        currentPart = 1
        currentColor = successfulColor
        isLastStepInProgress = false
        // This restores totalParts from the saved version, which progressFail overwrote with 1
        // (and currentPart with 0).
        setLivenessVersion(livenessVersion)
        completedParts.clear()
        isLastStepInProgress = false
        invalidate()
    }

    /**
     * Called when the view is detached from its window.
     * Cancels any ongoing animations to prevent memory leaks.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel() // Đảm bảo dừng animation khi view bị remove
    }
}
