/*
 * Draws detection boxes and their class names over the camera preview. Normalized box coordinates
 * are scaled to the view's size on every draw. setResults swaps in a new list and requests a
 * redraw, and clear empties the list and rebuilds the paints.
 */
package vn.renrirex.ekyc.capturesdk.tflite

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import vn.renrirex.ekyc.RenrirexSDK

class OverlayView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
  private var results: List<BoundingBox> = listOf()
  private var boxPaint = Paint()
  private var textBackgroundPaint = Paint()
  private var textPaint = Paint()

  private var bounds = Rect()

  init {
    initPaints()
  }

  private fun initPaints() {
    textBackgroundPaint.color = Color.BLACK
    textBackgroundPaint.style = Paint.Style.FILL
    textBackgroundPaint.textSize = 50f

    textPaint.color = Color.WHITE
    textPaint.style = Paint.Style.FILL
    textPaint.textSize = 50f

    // The box colour comes from the SDK configuration string, so it must be a format
    // Color.parseColor accepts.
    boxPaint.color = Color.parseColor(RenrirexSDK.config.mainColor)
    boxPaint.strokeWidth = 8F
    boxPaint.style = Paint.Style.STROKE
  }

  /**
   * Reset wipes colour, size and style, so initPaints must run again afterwards.
   */
  fun clear() {
    results = listOf()
    textPaint.reset()
    textBackgroundPaint.reset()
    boxPaint.reset()
    invalidate()
    initPaints()
  }

  override fun draw(canvas: Canvas) {
    super.draw(canvas)

    results.forEach {
      val left = it.x1 * width
      val top = it.y1 * height
      val right = it.x2 * width
      val bottom = it.y2 * height

      canvas.drawRect(left,top, right,bottom, boxPaint)
      val drawableText = it.clsName

      textBackgroundPaint.getTextBounds(drawableText, 0, drawableText.length, bounds)
      val textWidth = bounds.width()
      val textHeight = bounds.height()
      // A black label background, sized to the measured text plus 8 px of padding, is anchored at
      // the box's top-left corner.
      canvas.drawRect(
        left,
        top,
        left + textWidth + BOUNDING_RECT_TEXT_PADDING,
        top + textHeight + BOUNDING_RECT_TEXT_PADDING,
        textBackgroundPaint
      )
      canvas.drawText(drawableText, left, top + textHeight, textPaint)
    }
  }

  fun setResults(boundingBoxes: List<BoundingBox>) {
    results = boundingBoxes

    invalidate()
  }

  companion object {
    private const val BOUNDING_RECT_TEXT_PADDING = 8
  }
}
