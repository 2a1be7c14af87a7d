/*
 * Decides when a tracked box has held still long enough to auto-capture: each frame reports
 * IN_MASK, compares the box center with the previous frame's, restarts timing on large movement,
 * and fires onImageDetected after stableDurationMs of small movement.
 */
package vn.renrirex.ekyc.capturesdk.tflite

import android.os.SystemClock

internal class CaptureStateTracker(
    private val config: DetectorConfig
) {
    private var startTime = 0L
    private var previousBox: BoundingBox? = null
    /**
     * Never cleared, even by reset, so onImageDetected fires at most once per tracker.
     */
    private var detectedOnce = false

    fun reset() {
        startTime = 0L
        previousBox = null
    }

    fun handle(corner: BoundingBox, isAutoCaptureOn: Boolean, listener: OnImageDetectedListener) {
        listener.onImageProcessing(CardDetectStatus.IN_MASK)
        val now = SystemClock.uptimeMillis()
        if (startTime == 0L) {
            startTime = now
            previousBox = corner
            return
        }

        val elapsed = now - startTime
        val prev = previousBox ?: corner
        val movement = distance(prev, corner)
        // Centers moving from (0.50, 0.50) to (0.51, 0.52) are about 0.0224 apart, above the
        // default 0.02, so timing restarts.
        if (movement > config.movementThreshold) {
            listener.onImageProcessing(CardDetectStatus.UNSTABLE)
            reset()
        } else if (elapsed >= config.stableDurationMs && isAutoCaptureOn && !detectedOnce) {
            listener.onImageDetected()
            detectedOnce = true
        }

        previousBox = corner
    }

    // Euclidean distance between the centers of the two boxes
    private fun distance(b1: BoundingBox, b2: BoundingBox): Float {
        val cx1 = (b1.x1 + b1.x2) / 2
        val cy1 = (b1.y1 + b1.y2) / 2
        val cx2 = (b2.x1 + b2.x2) / 2
        val cy2 = (b2.y1 + b2.y2) / 2
        val dx = cx2 - cx1
        val dy = cy2 - cy1
        return kotlin.math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
    }
}
