/*
 * Drives the ID-card camera screen on top of BaseCameraFragment. setupParams hands the camera
 * layout's views to the base class as CameraFragmentParams. The KLPDetectionListener callbacks
 * mostly just log under classTag. A timeout shows a localized error and stops the camera, and an
 * auto-capture triggers the base takePhoto().
 */
package vn.renrirex.ekyc.capture.fragment

import android.graphics.Bitmap
import androidx.core.os.bundleOf
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.capture.databinding.ActivityCameraXBinding
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.detector.KLPDetectionListener
import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager

class IDCardCaptureFragment : BaseCameraFragment<ActivityCameraXBinding>(ActivityCameraXBinding::inflate), KLPDetectionListener {

  companion object {
    /**
     * Creates the fragment with the given text stored in its arguments under the key "txt".
     */
    fun new(text: String): IDCardCaptureFragment {
      return IDCardCaptureFragment().apply {
        arguments = bundleOf("txt" to text)
      }
    }
  }

  override fun setupParams() {
    with(binding) {
      // The params are built from the inflated binding, so binding has to be ready when this runs.
      // Both ivPreviewImage and ivPreview point to the same preview view.
      params =
        CameraFragmentParams(
          btnRetry = btnRetry,
          btnNext = btnNext,
          btnCapture = btnCapture,
          tvError = tvError,
          tvInstruction = tvInstruction,
          tvGuide = tvGuide,
          ivPreviewImage = ivPreviewImage,
          ivCardInMask = ivCardInMask,
          viewFinder = viewFinder,
          ivCloseEKYC = toolbar.ivCloseEkyc,
          ivPreview = ivPreviewImage
        )
    }
  }

  override fun setupViews() {
    super.setupViews()

  }

  override fun setupActions() {
    super.setupActions()
  }

  override fun onSetupModelComplete(scannable: Boolean) {
    Log.v(classTag, "onSetupModelComplete")
  }

  override fun onImageDetected() {
    Log.v(classTag, "onImageDetected")
  }

  override fun onImageNotDetected() {
    Log.v(classTag, "onImageNotDetected")
  }

  /**
   * On a detector timeout, RenrirexLanguageManager looks up the localized form of the
   * klp_error_timeout string. That text goes into tvError, and then the camera is stopped.
   */
  override fun onExpired() {
    binding.tvError.text = RenrirexLanguageManager.get(getString(R.string.klp_error_timeout))
    Log.v(classTag, "onExpired")
    stopCamera()
  }

  override fun onWrongOrientationSuspect() {
    Log.v(classTag, "onWrongOrientationSuspect")
  }

  /**
   * The remaining time is only logged; no countdown is drawn on screen.
   */
  override fun onCountdown(timeLeftInMilliseconds: Long) {
    Log.v(classTag, "onCountdown $timeLeftInMilliseconds")
  }

  override fun onAutoCaptured(obj: Bitmap, frame: Bitmap?, orientation: Int) {
    // The photo is taken through the base fragment's takePhoto(), as on the selfie screen.
    takePhoto()
  }
}
