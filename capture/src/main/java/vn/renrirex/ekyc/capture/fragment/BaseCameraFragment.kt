package vn.renrirex.ekyc.capture.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.SDKHostActivity
import vn.renrirex.ekyc.capture.extension.fadeIn
import vn.renrirex.ekyc.capture.extension.fadeOut
import vn.renrirex.ekyc.capture.extension.gone
import vn.renrirex.ekyc.capture.extension.invisible
import vn.renrirex.ekyc.capture.extension.scaleIn
import vn.renrirex.ekyc.capture.extension.setBackgroundColorTintList
import vn.renrirex.ekyc.capture.extension.visible
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.detector.KLPDetectionListener
import vn.renrirex.ekyc.core.gateway.action.UserAction
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.services.CameraFacing
import vn.renrirex.ekyc.core.services.ICameraService

/**
 * BaseCameraFragment provides a common structure for camera-based capture screens.
 * It handles camera initialization, lifecycle management, UI state handling, and photo capture.
 *
 * @param T ViewBinding type for layout inflation.
 * @param bindingInflater A binding inflater used to inflate the fragment layout.
 */
abstract class BaseCameraFragment<T : ViewBinding>(bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T) :
    BaseFragment<T>(bindingInflater), KLPDetectionListener {

    val classTag = this.javaClass.simpleName

    // Camera service used to control capture logic and preview
    val cameraService: ICameraService = CaptureSDK.gatewayManager.cameraService

    lateinit var params: CameraFragmentParams

    abstract fun setupParams()

    // Temporarily stores the last captured image to allow preview/retry logic
    private var tmpBitmap: Bitmap? = null

    /**
     * Called after the view is created.
     * Sets up the camera parameters before calling the parent setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupParams must run before super.onViewCreated, because the base calls setupViews and
        // setupActions, which read the lateinit params; reversing the order throws
        // UninitializedPropertyAccessException.
        setupParams()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Stops the camera and switches the UI to preview mode.
     */
    protected fun stopCamera() {
        cameraService.stopCamera()
        previewMode(true)
    }

    /**
     * Initializes the UI to the default camera state.
     * Hides the retry/next buttons and the error text, applies the main color and binds the view finder.
     */
    override fun setupViews() {
        params.apply {
            btnRetry.invisible()
            btnNext.invisible()
            tvError.invisible()
            // Color.parseColor throws IllegalArgumentException if the configured color string is
            // malformed.
            btnRetry.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.mainColor))
            cameraService.setCameraViewFinder(viewFinder)
            tvInstruction.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.mainColor))
            btnCapture.setBackgroundColorTintList(CaptureSDK.sdkConfig.sdkUI.mainColor)
        }
    }

    /**
     * Called when the fragment resumes. Sets up the camera for the current step.
     */
    override fun onResume() {
        super.onResume()
        Log.v("BaseCameraFragment", "onResume")
        // The step name comes from the "txt" argument. SELFIE and LIVENESS use the front camera;
        // any other value, including null, uses the rear camera.
        val stepName = arguments?.getString("txt")
        try {
            cameraService.setupCamera(
                this,
                SDKStep.fromName(stepName),
                if (stepName == "SELFIE" || stepName == "LIVENESS") CameraFacing.FRONT else CameraFacing.REAR,
                this
            )
        } catch (e: Exception) {
            // Only an SDKException finishes the host activity with an error; any other exception
            // is just logged and the fragment stays open.
            Log.e("error while setupCamera: ${e.message}")
            val sdkException = e as? SDKException
            if (sdkException != null) {
                (activity as? SDKHostActivity)?.finishWithError(sdkException)
            }
        }
    }

    /**
     * Sets up UI interaction listeners: back button, retry, next, and capture buttons.
     */
    override fun setupActions() {
        params.ivCloseEKYC.setOnClickListener {
            onNavigateBack()
        }
        params.btnRetry.setOnClickListener {
            // Clearing the bitmap here keeps a later previewMode(true) that has no new capture
            // from showing the old image and the next button.
            tmpBitmap = null
            previewMode(false)
            cameraService.onResume()
        }
        params.btnNext.setOnClickListener {
            stepGateway.emitAction(UserAction.Confirm)
        }
        params.btnCapture.setOnClickListener {
            takePhoto()
        }
        // An empty listener still makes the instruction text clickable, so taps on it are consumed
        // instead of reaching views behind it.
        params.tvInstruction.setOnClickListener { }
    }

    /**
     * Takes a photo using the camera service and saves it temporarily.
     * Stops the camera upon successful capture.
     */
    protected fun takePhoto() {
        // The callback stores the bitmap before stopCamera, so previewMode(true) sees it and shows
        // the preview and the next button.
        cameraService.takePhoto {
            Log.v("capture", "takePhoto onSuccess ${it.byteCount}")
            tmpBitmap = it
            stopCamera()
        }
    }

    /**
     * Toggles between preview and camera mode.
     * Shows the retry button (and the next button when a photo exists) in preview mode and reverts in camera mode.
     */
    private fun previewMode(isPreview: Boolean) {
        // In preview mode, capture is hidden and retry and the error text are shown. The image and
        // next appear only when a bitmap exists, so stopCamera without a capture offers retry
        // alone.
        Log.v("BaseCameraFragment", "toggleImagePreview $isPreview tmpBitmap - $tmpBitmap")
        if (isPreview) {
            params.apply {
                btnCapture.invisible()
                btnRetry.fadeIn()
                tvError.visible()
                if (tmpBitmap != null) {
                    ivPreviewImage.setImageBitmap(tmpBitmap)
                    ivPreviewImage.scaleIn()
                    ivCardInMask.gone()
                    btnNext.fadeIn()
                }
            }

        } else {
            params.apply {
                btnCapture.fadeIn()
                btnNext.fadeOut()
                btnRetry.fadeOut()
                tvError.invisible()
                ivPreviewImage.fadeOut()
                ivCardInMask.visible()
            }
        }
    }
}
