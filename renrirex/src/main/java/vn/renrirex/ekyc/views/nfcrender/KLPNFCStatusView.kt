/*
 * Shows an NFC reading status by passing all drawing to one of four Canvas renderers, chosen by a
 * TAP/READING/SUCCESS/ERROR state. setState stops the active renderer and starts the new one.
 * Attaching the view starts the current renderer, and detaching stops all four. Every renderer
 * receives each size change, so one switched in later already knows the view's centre. onDraw
 * shrinks the canvas about the centre when the view is smaller than the renderer's base size, and
 * never enlarges it.
 */
package vn.renrirex.ekyc.views.nfcrender

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import vn.renrirex.ekyc.RenrirexSDK
import kotlin.math.min

/**
 * KLPNFCStatusView
 * Vẽ toàn bộ animation trong các sub-renderers (Canvas) và switch giữa 4 trạng thái:
 *  - TAP
 *  - READING: các vòng sóng lan ra từ tâm
 *  - SUCCESS
 *  - ERROR
 *
 * Scaling: view sẽ scale toàn bộ render theo min(1f, minSide/baseSize) để nếu
 * view nhỏ hơn "kích thước gốc" thì toàn bộ thu gọn theo.
 * Nếu view lớn hơn, KHÔNG scale.
 */
class KLPNFCStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // FSM
    enum class State { TAP, READING, SUCCESS, ERROR }

    // Renderer contract (cập nhật onSizeChanged)
    interface Renderer {
        fun onSizeChanged(w: Int, h: Int)
        fun draw(canvas: Canvas)
        fun start()
        fun stop()
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unparseable string, so a bad
     * configured main color makes constructing the view fail.
     */
    private val baseColor = Color.parseColor(RenrirexSDK.config.mainColor)
    private val tapRenderer = KLPTapRenderer(this, baseColor)
    private val readingRenderer = KLPRippleRenderer(this, baseColor)
    private val successRenderer = KLPSuccessRenderer(this, baseColor)
    private val errorRenderer = KLPFailureRenderer(this, Color.parseColor("#F46363"))

    private var state: State = State.TAP
    private var current: Renderer = tapRenderer

    private fun stateToRenderer(state: State): Renderer {
        return when (state) {
            State.TAP -> tapRenderer
            State.READING -> readingRenderer
            State.SUCCESS -> successRenderer
            State.ERROR -> errorRenderer
        }
    }

    /**
     * Choosing the same state with restartAnim true still stops and restarts its renderer. The new
     * renderer starts here only while isShown is true.
     */
    fun setState(newState: State, restartAnim: Boolean = true) {
        if (state == newState && !restartAnim) return
        current.stop()
        state = newState
        current = stateToRenderer(state)
        if (isShown) current.start()
        invalidate()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        current.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        tapRenderer.stop()
        readingRenderer.stop()
        successRenderer.stop()
        errorRenderer.stop()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        tapRenderer.onSizeChanged(w, h)
        readingRenderer.onSizeChanged(w, h)
        successRenderer.onSizeChanged(w, h)
        errorRenderer.onSizeChanged(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        // kích thước view toàn cục (H W)
        val size = min(width, height).toFloat()
        val halfSize = size / 2f

        // These are base half sizes in the renderers' unscaled units. The ripple waves grow to
        // radius 450, which matches their entry.
        val baseHalf = (when (current) {
            is KLPTapRenderer -> 200f
            is KLPRippleRenderer -> 450f
            is KLPSuccessRenderer -> 433.88098f
            is KLPFailureRenderer -> 433.88098f
            else -> 300f
        })
        // For example, a 400x600 view gives halfSize 200, so the ripple renderer draws at 200/450
        // ≈ 0.44 while the tap renderer stays at scale 1.
        val scale = min(1f, halfSize / baseHalf)

        val pivotX = width / 2f
        val pivotY = height / 2f
        // Restoring to the saved count in finally keeps the scale from leaking into later drawing,
        // even if a renderer throws.
        val save = canvas.save()
        canvas.scale(scale, scale, pivotX, pivotY)
        try {
            current.draw(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
    }
}
