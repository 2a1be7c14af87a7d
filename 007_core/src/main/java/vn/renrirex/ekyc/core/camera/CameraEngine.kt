package vn.renrirex.ekyc.core.camera

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A camera that binds to a lifecycle owner and takes pictures. Observing the owner's lifecycle, it
 * unbinds when the owner is destroyed.
 */
abstract class CameraEngine : DefaultLifecycleObserver {

    abstract suspend fun bind(
        lifecycleOwner: LifecycleOwner,
        previewSurfaceProvider: PreviewSurfaceProvider?,
        config: CameraConfig
    )

    abstract fun unbind()

    abstract suspend fun switchCamera(selector: CameraSelectorSpec): Boolean

    abstract suspend fun takePicture(target: PhotoTarget): PhotoResult

    override fun onDestroy(owner: LifecycleOwner) {
        unbind()
    }
}
