/*
 * Callbacks through which a camera detector reports to a capture screen: model setup, whether the
 * target is in frame, countdown and expiry, and the automatic capture. The face variant adds
 * status messages and a move to the next step.
 */
package vn.renrirex.ekyc.core.detector

import android.graphics.Bitmap

interface KLPDetectionListener {
    fun onSetupModelComplete(scannable: Boolean)
    fun onImageDetected()
    fun onImageNotDetected()
    fun onExpired()
    fun onWrongOrientationSuspect()
    fun onCountdown(timeLeftInMilliseconds: Long)
    fun onAutoCaptured(obj: Bitmap, frame: Bitmap?, orientation: Int)
}

interface KLPFaceDetectionListener : KLPDetectionListener {
    fun onMessage(status: FaceDetectStatus?, message: String?)
    fun onNextStep()
}

interface KLPIDCardDetectionListener : KLPDetectionListener

enum class FaceDetectStatus

/** A detector that reports to a listener, as the detection manager hands it out. */
interface Detection<L : KLPDetectionListener> {
    fun setListener(listener: L)
}
