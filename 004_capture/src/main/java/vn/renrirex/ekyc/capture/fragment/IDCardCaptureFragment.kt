package vn.renrirex.ekyc.capture.fragment

import android.graphics.Bitmap
import androidx.core.os.bundleOf
import vn.renrirex.ekyc.capture.databinding.ActivityCameraXBinding
import vn.renrirex.ekyc.core.detector.KLPDetectionListener

/**
 * Camera screen that also receives the detector's callbacks.
 */
class IDCardCaptureFragment : BaseCameraFragment<ActivityCameraXBinding>(ActivityCameraXBinding::inflate), KLPDetectionListener {

  companion object {
    /**
     * The text goes into the arguments bundle under "txt" rather than a constructor parameter, so
     * the system can restore it when it recreates the fragment.
     */
    fun new(text: String): IDCardCaptureFragment {
      return IDCardCaptureFragment().apply {
        arguments = bundleOf("txt" to text)
      }
    }
  }

  override fun setupParams() {
    with(binding) {
      // Hands the base class the views it drives; the close button comes from the included
      // toolbar.
      setParams(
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
          btnClose = toolbar.ivCloseEkyc,
          ivCameraGuide = ivPreviewImage
        )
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
    TODO("Not yet implemented")
  }

  override fun onImageDetected() {
    TODO("Not yet implemented")
  }

  override fun onImageNotDetected() {
    TODO("Not yet implemented")
  }

  override fun onExpired() {
    TODO("Not yet implemented")
  }

  override fun onWrongOrientationSuspect() {
    TODO("Not yet implemented")
  }

  override fun onCountdown(timeLeftInMilliseconds: Long) {
    TODO("Not yet implemented")
  }

  override fun onAutoCaptured(obj: Bitmap, frame: Bitmap?, orientation: Int) {
    TODO("Not yet implemented")
  }
}
