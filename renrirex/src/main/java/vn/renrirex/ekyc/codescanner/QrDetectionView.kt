/*
 * Draws four corner brackets around a detected code, mapping its rectangle from camera-preview
 * coordinates into view coordinates. showDetection builds a square target box and a starting box
 * 1.5 times larger on the same center. It then runs a 300 ms animator that shrinks the drawn box
 * toward the target and fades the stroke from yellow to green. onDraw reads the two boxes and the
 * progress fields the animator writes, so nothing is drawn until showDetection sets both boxes,
 * and hideDetection clears them.
 */
package vn.renrirex.ekyc.codescanner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class QrDetectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Starting box, larger than the target; while it is null, onDraw draws nothing.
     */
    private var boundingBox: RectF? = null
    private var targetBoundingBox: RectF? = null

    private val cornerPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 12f
    }

    private val cornerLength = 40f

    private val startColor = Color.YELLOW
    private val endColor = Color.GREEN
    /**
     * Kept equal to cornerPaint.color by updateColor.
     */
    private var currentColor = startColor

    /**
     * Both progress fields always receive the same animated value, running from 0 to 1.
     */
    private var scaleProgress = 0f
    private var colorProgress = 0f

    /**
     * Multiplies the target box side to get the starting box side.
     */
    private val initialScale = 1.5f
    /**
     * Reused across frames and reset before each rebuild in onDraw.
     */
    private val path = Path()

    private val propertyAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300

        // Each frame recomputes the color and requests a redraw, so onDraw sees the new progress.
        addUpdateListener { animation ->
            scaleProgress = animation.animatedValue as Float
            colorProgress = animation.animatedValue as Float
            updateColor()
            invalidate()
        }
    }

    private fun updateColor() {
        // Channels are interpolated separately: from yellow (255,255,0) to green (0,255,0) at 0.5,
        // red is 127.5, truncated to 127, giving rgb(127,255,0).
        val r = evaluateColor(Color.red(startColor), Color.red(endColor), colorProgress)
        val g = evaluateColor(Color.green(startColor), Color.green(endColor), colorProgress)
        val b = evaluateColor(Color.blue(startColor), Color.blue(endColor), colorProgress)
        currentColor = Color.rgb(r, g, b)
        cornerPaint.color = currentColor
    }

    private fun evaluateColor(startValue: Int, endValue: Int, fraction: Float): Int {
        return (startValue + (endValue - startValue) * fraction).toInt()
    }

    fun showDetection(rect: Rect, previewWidth: Int, previewHeight: Int, onAnimFinished: () -> Unit) {
        // Uses the view's laid-out size, so before layout the scales are 0 and both boxes collapse
        // to a point.
        val scaleX = width.toFloat() / previewWidth
        val scaleY = height.toFloat() / previewHeight

        val left = rect.left * scaleX
        val top = rect.top * scaleY
        val bottom = rect.bottom * scaleY
        // This local shadows the view's height property for the rest of the method.
        val height = bottom - top

        // Example: view 500x1000, preview 1000x2000 and rect (100,200,300,400) give scale 0.5, top
        // 100, bottom 200, height 100 and centerX 100, so the target is (50,100,150,200).
        val centerX = left + (rect.width() * scaleX) / 2

        // Square target box centered horizontally on the code, sized by its height
        targetBoundingBox = RectF(
            centerX - height / 2,
            top,
            centerX + height / 2,
            bottom
        )

        // In the example, side 150 gives a start box of (25,75,175,225), which shares the target's
        // center.
        val scaledHeight = height * initialScale
        boundingBox = RectF(
            centerX - scaledHeight / 2,
            targetBoundingBox!!.centerY() - scaledHeight / 2,
            centerX + scaledHeight / 2,
            targetBoundingBox!!.centerY() + scaledHeight / 2
        )

        // Stops any running animation so the new one restarts from 0.
        propertyAnimator.cancel()

        // ValueAnimator calls onAnimationEnd after a cancel as well as after a normal finish.
        // Only this call's listener is kept, so an earlier call's callback does not fire again.
        propertyAnimator.removeAllListeners()
        propertyAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onAnimFinished()
            }
        })

        propertyAnimator.start()
    }

    /**
     * Clearing both boxes makes onDraw skip drawing, and invalidate removes the brackets at once.
     */
    fun hideDetection() {
        propertyAnimator.cancel()
        boundingBox = null
        targetBoundingBox = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        boundingBox?.let { initialBox ->
            targetBoundingBox?.let { targetBox ->

                val currentBox = RectF(
                    lerp(initialBox.left, targetBox.left, scaleProgress),
                    lerp(initialBox.top, targetBox.top, scaleProgress),
                    lerp(initialBox.right, targetBox.right, scaleProgress),
                    lerp(initialBox.bottom, targetBox.bottom, scaleProgress)
                )

                // Each moveTo starts a separate open subpath: two 40-pixel strokes meeting at one
                // corner.
                path.reset()
                path.moveTo(currentBox.left + cornerLength, currentBox.top)
                path.lineTo(currentBox.left, currentBox.top)
                path.lineTo(currentBox.left, currentBox.top + cornerLength)
                path.moveTo(currentBox.right - cornerLength, currentBox.top)
                path.lineTo(currentBox.right, currentBox.top)
                path.lineTo(currentBox.right, currentBox.top + cornerLength)
                path.moveTo(currentBox.left, currentBox.bottom - cornerLength)
                path.lineTo(currentBox.left, currentBox.bottom)
                path.lineTo(currentBox.left + cornerLength, currentBox.bottom)
                path.moveTo(currentBox.right - cornerLength, currentBox.bottom)
                path.lineTo(currentBox.right, currentBox.bottom)
                path.lineTo(currentBox.right, currentBox.bottom - cornerLength)

                canvas.drawPath(path, cornerPaint)
            }
        }
    }

    /**
     * A fraction of 0 returns start, and a fraction of 1 returns end.
     */
    private fun lerp(start: Float, end: Float, fraction: Float): Float {
        return start + (end - start) * fraction
    }
}
