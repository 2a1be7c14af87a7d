// Stand-in for CameraX (a device) that the build can't get: camera-camera2's interop, with only the
// members the SDK calls. The stand-in has no Camera2 camera, so there are no characteristics to extract.
package androidx.camera.camera2.interop

import android.hardware.camera2.CameraCharacteristics
import androidx.annotation.RequiresOptIn
import androidx.annotation.RestrictTo
import androidx.camera.core.CameraInfo

@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalCamera2Interop

@ExperimentalCamera2Interop
class Camera2CameraInfo private constructor() {
    companion object {
        /** Throws, as CameraX does for a CameraInfo that has no Camera2 implementation. */
        @JvmStatic
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        fun extractCameraCharacteristics(cameraInfo: CameraInfo): CameraCharacteristics =
            throw IllegalStateException("CameraInfo doesn't contain Camera2 implementation.")
    }
}
