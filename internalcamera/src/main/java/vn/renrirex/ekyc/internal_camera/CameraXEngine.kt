/*
 * Wraps CameraX behind the shared CameraEngine interface so callers can preview, capture photos to
 * files and analyse frames. bind() gets the process camera provider, builds Preview, ImageCapture
 * and ImageAnalysis use cases from a CameraConfig, and binds all three to a lifecycle owner. The
 * owner, preview provider and config from the last bind are kept, so switchCamera() can rebind
 * with only the lens changed. takePicture() and setImageAnalyzer() act on the current use cases,
 * so they need a bind first, and an analyzer must be set again after every rebind.
 */
package vn.renrirex.ekyc.internal_camera

import android.content.Context
import android.util.Log
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import vn.renrirex.ekyc.core.camera.CameraConfig
import vn.renrirex.ekyc.core.camera.CameraEngine
import vn.renrirex.ekyc.core.camera.CameraSelectorSpec
import vn.renrirex.ekyc.core.camera.FlashMode
import vn.renrirex.ekyc.core.camera.PhotoResult
import vn.renrirex.ekyc.core.camera.PhotoTarget
import vn.renrirex.ekyc.core.camera.PreviewSurfaceProvider
import vn.renrirex.ekyc.core.camera.TargetAspectRatio

class CameraXEngine(
    private val appContext: Context
) : CameraEngine() {

    /**
     * Cached after the first successful ensureCameraProvider() call and reused by later binds and
     * by unbind().
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null

    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null

    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Kept across unbind() so switchCamera() can rebuild the same preview wiring.
     */
    private var lastPreviewProvider: PreviewSurfaceProvider? = null
    /**
     * Starts from a default CameraConfig and is replaced on each bind; switchCamera() copies it.
     */
    private var lastConfig: CameraConfig = CameraConfig()

    /**
     * Runs capture callbacks and analyzer calls on the main thread.
     */
    private val mainExecutor by lazy { ContextCompat.getMainExecutor(appContext) }

    override suspend fun bind(
        lifecycleOwner: LifecycleOwner,
        previewSurfaceProvider: PreviewSurfaceProvider?,
        config: CameraConfig
    ) {
        this.lifecycleOwner  = lifecycleOwner
        this.lastPreviewProvider = previewSurfaceProvider
        this.lastConfig      = config

        // Unbinding everything first means a repeated bind, including one from switchCamera(),
        // replaces the old use cases instead of adding to them.
        val provider = ensureCameraProvider(appContext)
        provider.unbindAll()

        // ---- Preview ----
        val previewBuilder = Preview.Builder()
            .apply {
                // CameraX refuses both on one use case: a given resolution wins over the ratio.
                if (config.targetResolution == null) config.targetAspectRatio?.let { setTargetAspectRatio(toCameraX(it)) }
                config.targetResolution?.let { setTargetResolution(it) }
                setTargetRotation(config.targetRotation)
            }
        val previewUseCase = previewBuilder.build().also { p ->
            val sp = previewSurfaceProvider?.get()
            // The provider may yield a CameraX SurfaceProvider or a PreviewView; any other object,
            // or no provider, clears the surface provider, so the preview still binds but draws
            // nowhere.
            when (sp) {
                is Preview.SurfaceProvider -> p.setSurfaceProvider(sp)
                is PreviewView             -> p.setSurfaceProvider(sp.surfaceProvider)
                else                       -> p.setSurfaceProvider(null)
            }
        }
        preview = previewUseCase

        // ---- ImageCapture ----
        val captureUseCase = ImageCapture.Builder()
            .apply {
                // Same ratio/resolution rule as the preview, so both use cases ask for matching
                // output.
                if (config.targetResolution == null) config.targetAspectRatio?.let { setTargetAspectRatio(toCameraX(it)) }
                config.targetResolution?.let { setTargetResolution(it) }
                setTargetRotation(config.targetRotation)
                setFlashMode(
                    when (config.flash) {
                        FlashMode.AUTO -> ImageCapture.FLASH_MODE_AUTO
                        FlashMode.ON   -> ImageCapture.FLASH_MODE_ON
                        FlashMode.OFF  -> ImageCapture.FLASH_MODE_OFF
                    }
                )
            }
            .build()
        imageCapture = captureUseCase

        // ---- ImageAnalysis (基本) ----
        val analysisUseCase = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
            .setTargetRotation(config.targetRotation)
            .build()
        imageAnalysis = analysisUseCase

        // Only the default front or back lens is chosen; no other camera can be picked.
        val selector = when (config.camera) {
            CameraSelectorSpec.FRONT -> CameraSelector.DEFAULT_FRONT_CAMERA
            CameraSelectorSpec.BACK  -> CameraSelector.DEFAULT_BACK_CAMERA
        }

        // All three use cases are bound in one call, so the camera opens and closes with the
        // owner's lifecycle.
        camera = provider.bindToLifecycle(
            lifecycleOwner, selector, preview!!, imageCapture!!, imageAnalysis!!
        )
    }

    override fun unbind() {
        cameraProvider?.unbindAll()
        preview = null
        imageCapture = null
        imageAnalysis = null
        camera = null
        // keep lifecycleOwner/lastPreviewProvider/lastConfig cho re-bind
    }

    override suspend fun switchCamera(selector: CameraSelectorSpec): Boolean {
        // Returns false when bind() has never run, since there is no owner to rebind to.
        val owner = lifecycleOwner ?: return false
        val psp   = lastPreviewProvider
        // Example: lastConfig with camera BACK and a 16:9 ratio, switchCamera(FRONT) gives the
        // same config with camera FRONT; bind() then stores it as the new lastConfig.
        val cfg   = lastConfig.copy(camera = selector)
        return try {
            bind(owner, psp, cfg)
            true
        } catch (t: Throwable) {
            Log.e("CameraXEngine", "switchCamera failed", t)
            false
        }
    }

    override suspend fun takePicture(target: PhotoTarget): PhotoResult {
        // Fails after unbind() or before the first bind, when no capture use case exists.
        val useCase = imageCapture ?: throw IllegalStateException("ImageCapture not bound")
        return when (target) {
            is PhotoTarget.FileTarget -> {
                val out = ImageCapture.OutputFileOptions.Builder(target.file).build()
                // Turns the CameraX callback into a suspension that ends when the file is saved or
                // capture fails.
                suspendCancellableCoroutine { cont ->
                    useCase.takePicture(
                        out, mainExecutor,
                        object : ImageCapture.OnImageSavedCallback {
                            override fun onError(exception: ImageCaptureException) {
                                // A cancelled coroutine is not resumed with the error.
                                if (cont.isCancelled) return
                                cont.resumeWithException(exception)
                            }
                            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                                cont.resume(PhotoResult(target.file))
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Does nothing when not bound. Each bind creates a new ImageAnalysis with no analyzer, so this
     * must be called again after bind() or switchCamera().
     */
    fun setImageAnalyzer(analyzer: ImageAnalysis.Analyzer?) {
        val ua = imageAnalysis ?: return
        if (analyzer != null) ua.setAnalyzer(mainExecutor, analyzer) else ua.clearAnalyzer()
    }

    // ---- helpers ----

    private suspend fun ensureCameraProvider(context: Context): ProcessCameraProvider {
        // A cached provider is returned at once; otherwise the coroutine waits for the provider
        // future on the main executor, caches its result, and passes on any error from get().
        return cameraProvider ?: suspendCancellableCoroutine { cont ->
            val future = ProcessCameraProvider.getInstance(context)
            future.addListener(
                {
                    try {
                        val p = future.get()
                        cameraProvider = p
                        cont.resume(p)
                    } catch (t: Throwable) {
                        cont.resumeWithException(t)
                    }
                },
                ContextCompat.getMainExecutor(context)
            )
        }
    }
}

/**
 * Maps the engine's ratio enum to the CameraX AspectRatio constants one to one.
 */
internal fun toCameraX(targetAspectRatio: TargetAspectRatio): Int {
    return when (targetAspectRatio) {
        TargetAspectRatio.RATIO_4_3 -> AspectRatio.RATIO_4_3
        TargetAspectRatio.RATIO_16_9 -> AspectRatio.RATIO_16_9
    }
}
