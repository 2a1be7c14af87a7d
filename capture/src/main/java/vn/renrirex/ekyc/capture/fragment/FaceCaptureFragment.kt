/*
 * Runs the selfie capture screen on top of the base camera fragment and receives the face
 * detector's events by registering itself with CaptureSDK. An auto-capture event takes the photo.
 * Each countdown tick updates the remaining-time label, and expiry shows a timeout error and stops
 * the camera.
 */
package vn.renrirex.ekyc.capture.fragment

import android.graphics.Bitmap
import android.graphics.Color

import androidx.core.os.bundleOf

import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.capture.databinding.ActivityCameraXSelfieBinding
import vn.renrirex.ekyc.common.Common
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.detector.FaceDetectStatus
import vn.renrirex.ekyc.core.detector.KLPFaceDetectionListener
import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager

class FaceCaptureFragment : BaseCameraFragment<ActivityCameraXSelfieBinding>(ActivityCameraXSelfieBinding::inflate), KLPFaceDetectionListener {
    override fun setupParams() {
        // Hands this fragment to CaptureSDK so the detector's capture, countdown and expiry
        // callbacks below are delivered here.
        CaptureSDK.setFaceDetectorListener(this)
        with(binding) {
            // The selfie layout has one preview image, so ivPreviewImage fills both preview slots,
            // and the face mask view fills the card-mask slot.
            params = CameraFragmentParams(
                btnRetry, btnNext, btnCapture, tvError, tvInstruction, tvGuide, ivPreview = ivPreviewImage,
                ivCardInMask = ivFaceMask, viewFinder, ivCloseEKYC = toolbar.ivCloseEkyc, ivPreviewImage
            )
        }
    }

    override fun onResume() {
        super.onResume()
        cameraService.onResume()
    }

    override fun setupViews() {
        super.setupViews()
        // Color.parseColor throws IllegalArgumentException when the configured main color is not a
        // parsable color string such as "#RRGGBB".
        binding.tvTimeRemainingNumber.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.mainColor))
    }

    override fun setupActions() {
        super.setupActions()
    }

    companion object {
        /**
         * The given text is stored in the arguments under the "txt" key.
         */
        fun new(text: String): FaceCaptureFragment {
            return FaceCaptureFragment().apply {
                arguments = bundleOf(
                        "txt" to text
                )
            }
        }
    }

    override fun onMessage(status: FaceDetectStatus?, message: String?) {
    }

    override fun onNextStep() {
        Log.v(classTag, "onNextStep")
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

    override fun onAutoCaptured(obj: Bitmap, frame: Bitmap?, orientation: Int) {
        Log.v(classTag, "onDetected")
        // Ignores the detected bitmaps and orientation and uses the fragment's own capture.
        takePhoto()
    }

    override fun onExpired() {
        // Looks up localized timeout text through RenrirexLanguageManager before the camera is
        // stopped.
        binding.tvError.text = RenrirexLanguageManager.get(getString(R.string.klp_error_timeout))
        Log.v(classTag, "onExpired")
        stopCamera()
    }

    override fun onWrongOrientationSuspect() {
        Log.v(classTag, "onWrongOrientationSuspect")
    }

    override fun onCountdown(timeLeftInMilliseconds: Long) {
        // Each tick overwrites the label with the remaining milliseconds, formatted by
        // Common.convertMillisToMMss.
        binding.tvTimeRemainingNumber.text = Common.convertMillisToMMss(timeLeftInMilliseconds)
        Log.v(classTag, "onCountdown $timeLeftInMilliseconds")
    }
}
