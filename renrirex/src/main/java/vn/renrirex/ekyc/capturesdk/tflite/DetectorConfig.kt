/*
 * Tuning values for detection and capture; movementThreshold and stableDurationMs drive the
 * stability check in CaptureStateTracker.
 */
package vn.renrirex.ekyc.capturesdk.tflite

data class DetectorConfig(
    val inputMean: Float = 0f,
    val inputStd: Float = 255f,
    val confidenceThreshold: Float = 0.30f,
    val cardConfidence: Float = 0.65f,
    val cornerConfidence: Float = 0.35f,
    val iouThreshold: Float = 0.5f,
    val movementThreshold: Float = 0.02f,
    val stableDurationMs: Long = 500L,
    val numThreads: Int = 4
)
