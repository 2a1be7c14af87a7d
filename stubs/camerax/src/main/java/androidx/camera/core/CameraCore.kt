// Stand-in for CameraX (a device) that the build can't get: only the camera-core types and members
// the SDK calls, with CameraX's names and constant values.
package androidx.camera.core

import android.media.Image
import androidx.annotation.RequiresOptIn
import androidx.annotation.RestrictTo

object AspectRatio {
    const val RATIO_4_3 = 0
    const val RATIO_16_9 = 1
}

/** A camera that use cases are bound to; returned by ProcessCameraProvider.bindToLifecycle. */
interface Camera

interface CameraInfo

class CameraSelector private constructor(
    /** CameraX's lens facing, LENS_FACING_FRONT or LENS_FACING_BACK. */
    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) val lensFacing: Int
) {
    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1

        @JvmField val DEFAULT_FRONT_CAMERA = CameraSelector(LENS_FACING_FRONT)
        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)
    }
}

/** Base of Preview, ImageCapture and ImageAnalysis. */
abstract class UseCase {
    /** The camera this use case is bound to, or null when unbound; kept by ProcessCameraProvider. */
    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @set:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    var camera: Camera? = null
}

@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalGetImage

interface ImageInfo {
    val rotationDegrees: Int
}

/** A camera frame; the stand-in produces none, analyzers are only kept. */
interface ImageProxy : AutoCloseable {
    @get:ExperimentalGetImage
    val image: Image?
    val imageInfo: ImageInfo
    override fun close()
}
