/*
 * Callback contract through which a face detection or liveness session reports faces, status
 * messages, captured frames, step changes, countdown, expiry and orientation problems.
 */
package vn.renrirex.ekyc.managers

import android.graphics.Bitmap
import com.google.mlkit.vision.face.Face
import vn.renrirex.ekyc.liveness.LivenessSessionStatus

interface KLPFaceDetectorListener {
  fun onSuccessListener(faces: List<Face>)
  fun onMessage(status: LivenessSessionStatus?, message: String?)
  fun onFaceDetected(
      frame: Bitmap,
      face: Bitmap? = null,
      orientation: Int
  )
  fun onNextStep()
  fun onExpired()
  fun onCountdown(timeLeftInMilliseconds: Long)
  fun onWrongOrientationSuspect()
}
