/*
 * Shows a CameraX preview inside a capture screen and takes still photos, all through one
 * CameraXEngine. setCameraViewFinder has to come before setupCamera, which hooks the screen up to
 * the matching detector, stores the fragment and facing, and binds; onResume binds again from
 * those stored values. Binding and photos both run in the fragment's view lifecycle scope, so
 * nothing happens while the fragment has no view. takePhoto writes to a cache file, decodes it off
 * the main thread and hands the bitmap to its callback, while failures are only logged.
 */
package vn.renrirex.ekyc.internal_camera.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.camera.CameraConfig
import vn.renrirex.ekyc.core.camera.CameraSelectorSpec
import vn.renrirex.ekyc.core.camera.PhotoTarget
import vn.renrirex.ekyc.core.camera.PreviewSurfaceProvider
import vn.renrirex.ekyc.core.camera.TargetAspectRatio
import vn.renrirex.ekyc.core.detector.KLPDetectionListener
import vn.renrirex.ekyc.core.detector.KLPFaceDetectionListener
import vn.renrirex.ekyc.core.detector.KLPIDCardDetectionListener
import vn.renrirex.ekyc.core.manager.RenrirexDetectionManager
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.services.CameraFacing
import vn.renrirex.ekyc.core.services.ICameraService
import vn.renrirex.ekyc.internal_camera.CameraXEngine

/**
 * Camera of the capture screens over [CameraXEngine]: a PreviewView inside the screen's view finder,
 * bound to the fragment's view lifecycle; photos go through a file in the cache dir.
 */
class CameraServiceImpl(
    private val context: Context,
    private val detectionManager: RenrirexDetectionManager
) : ICameraService {

    private val engine = CameraXEngine(context)
    /**
     * When this is null, bind still runs but passes no preview surface provider to the engine.
     */
    private var viewFinder: FrameLayout? = null
    private var fragment: Fragment? = null
    /**
     * Stays REAR until setupCamera sets it; onResume reuses whatever value was stored last.
     */
    private var facing = CameraFacing.REAR

    /**
     * Replaced only after a photo decodes, so a failed shot leaves the previous bitmap in place.
     */
    override var lastPhoto: Bitmap? = null
        private set

    override fun setCameraViewFinder(viewFinder: FrameLayout) {
        this.viewFinder = viewFinder
    }

    override fun setupCamera(fragment: Fragment, step: SDKStep, facing: CameraFacing, listener: KLPDetectionListener) {
        // Detectors are optional (the default manager has none); each gets the screen as its listener.
        when (step) {
            // A listener of the wrong kind fails the as? cast and is not registered; no exception
            // is thrown.
            SDKStep.SELFIE, SDKStep.LIVENESS -> (listener as? KLPFaceDetectionListener)?.let { detectionManager.livenessDetection?.setListener(it) }
            SDKStep.FRONT, SDKStep.BACK -> (listener as? KLPIDCardDetectionListener)?.let { detectionManager.idCardDetection?.setListener(it) }
            else -> Unit
        }
        this.fragment = fragment
        this.facing = facing
        bind()
    }

    override fun onResume() = bind()

    /**
     * Unbinds but keeps the fragment and facing, so a later onResume binds the same camera again.
     */
    override fun stopCamera() = engine.unbind()

    override fun takePhoto(onSuccess: (Bitmap) -> Unit) {
        // With no fragment view the callback is never called.
        val owner = viewOwner() ?: run { Log.e(TAG, "takePhoto: the camera is not set up"); return }
        owner.lifecycleScope.launch {
            try {
                // One fixed file name is used, so each photo overwrites the one before it.
                val file = engine.takePicture(PhotoTarget.FileTarget(File(context.cacheDir, PHOTO_FILE))).file
                // decodeStream gives null for bytes that are not an image; that null becomes an
                // IOException, which is logged below and skips onSuccess.
                val photo = withContext(Dispatchers.IO) { file.inputStream().use(BitmapFactory::decodeStream) }
                    ?: throw IOException("$file does not decode as an image")
                lastPhoto = photo
                // lifecycleScope runs on the main thread, so the callback may touch views.
                onSuccess(photo)
            } catch (e: CancellationException) {
                // Rethrown so that a job cancelled along with the view stays cancelled instead of
                // being logged as a failure.
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "takePhoto failed", e)
            }
        }
    }

    /** Binds again with the last fragment and facing; the PreviewView is added to the view finder once. */
    private fun bind() {
        val owner = viewOwner() ?: return
        // An existing PreviewView child is reused; a new one is added at index 0, below the
        // screen's other children.
        val preview = viewFinder?.let { frame ->
            (0 until frame.childCount).map(frame::getChildAt).filterIsInstance<PreviewView>().firstOrNull()
                ?: PreviewView(frame.context).also {
                    frame.addView(it, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                }
        }
        // Any facing other than FRONT selects the back camera.
        val config = CameraConfig(
            camera = if (facing == CameraFacing.FRONT) CameraSelectorSpec.FRONT else CameraSelectorSpec.BACK,
            targetAspectRatio = TargetAspectRatio.RATIO_4_3
        )
        owner.lifecycleScope.launch {
            try {
                engine.bind(owner, preview?.let { PreviewSurfaceProvider { it } }, config)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "Binding the camera failed", e)
            }
        }
    }

    /** The fragment's view lifecycle, or null when there is no fragment or its view is gone. */
    private fun viewOwner(): LifecycleOwner? = fragment?.takeIf { it.view != null }?.viewLifecycleOwner

    private companion object {
        const val TAG = "CameraServiceImpl"
        const val PHOTO_FILE = "klp_camera_photo.jpg"
    }
}
