/*
 * Shows one of four renderers, chosen by the current State, and forwards size, lifecycle and
 * drawing to it. setState() stops the outgoing renderer before starting the new one. Attaching
 * starts the current renderer, and detaching stops all four. onDraw() scales each renderer's
 * fixed-size content down to fit the view but never enlarges it.
 */
package vn.renrirex.ekyc.views.nfcrender

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withScale
import kotlin.math.min

/**
 * Custom view để hiển thị các trạng thái NFC khác nhau bằng các renderer có thể tái sử dụng.
 */
class KLPNFCStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Enum đại diện cho các trạng thái có thể có của giao diện kỹ thuật số NFC.
     */
    enum class State { TAP, READING, SUCCESS, ERROR }

    /**
     * Interface chung cho việc wrap các đối tượng vẽ cụ thể.
     */
    interface Renderer {
        /**
         * draw() is called inside the fit-to-size scale that onDraw() applies around the view
         * centre.
         */
        fun onSizeChanged(w: Int, h: Int)
        fun draw(canvas: Canvas)
        fun start()
        fun stop()
    }

    private val tapRenderer = KLPTapRenderer(this)
    private val readingRenderer = KLPRippleRenderer(this)
    private val successRenderer = KLPSuccessRenderer(this)
    private val errorRenderer = KLPFailureRenderer(this)

    private var state: State = State.TAP
    private var current: Renderer = stateToRenderer(state)

    private fun stateToRenderer(state: State): Renderer = when (state) {
        State.TAP -> tapRenderer
        State.READING -> readingRenderer
        State.SUCCESS -> successRenderer
        State.ERROR -> errorRenderer
    }

    /**
     * Thay đổi trạng thái hiển thị của NFC và kích hoạt animation tương ứng.
     * @param newState Trạng thái mới muốn hiển thị.
     * @param restartAnim Tùy chọn để kích hoạt lại animation ngay cả khi trạng thái không đổi.
     */
    fun setState(newState: State, restartAnim: Boolean = true) {
        // With restartAnim true, the default, choosing the same state again stops its animation
        // and starts it over.
        if (state == newState && !restartAnim) return
        current.stop()  // Dừng state cũ
        state = newState
        current = stateToRenderer(newState)
        // If the view is not shown, the new renderer only becomes current; onAttachedToWindow()
        // starts it later.
        if (isShown) current.start()  // Bắt đầu state mới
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

    /**
     * Every renderer gets the size, not only the current one, so a renderer switched to later
     * already knows the view centre.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        tapRenderer.onSizeChanged(w, h)
        readingRenderer.onSizeChanged(w, h)
        successRenderer.onSizeChanged(w, h)
        errorRenderer.onSizeChanged(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        val availableRadius = min(width, height) / 2f

        // 433.88098 is about the radius of the largest failure ripple, 289.254 × 1.5.
        val contentRadius = when (current) {
            is KLPRippleRenderer -> 450f

            is KLPSuccessRenderer, is KLPFailureRenderer -> 433.88098f

            is KLPTapRenderer -> 200f
            else -> 300f
        }

        // Taking min with 1 means content only shrinks. A 600×800 view gives availableRadius 300,
        // so the failure renderer draws at 300 / 433.88 ≈ 0.69, while the tap renderer (300 / 200)
        // stays at 1.
        val scale = min(1f, availableRadius / contentRadius)

        val centerX = width / 2f
        val centerY = height / 2f

        canvas.withScale(scale, scale, centerX, centerY) {
            current.draw(this)
        }
    }

}
