package vn.renrirex.ekyc.core.camera

import android.util.Size
import android.view.Surface
import java.io.File

/** Set a target aspect ratio or a target resolution, not both: CameraX refuses the pair. */
data class CameraConfig(
    val camera: CameraSelectorSpec = CameraSelectorSpec.BACK,
    val targetAspectRatio: TargetAspectRatio? = null,
    val targetResolution: Size? = null,
    val targetRotation: Int = Surface.ROTATION_0,
    val flash: FlashMode = FlashMode.OFF,
)

enum class CameraSelectorSpec { FRONT, BACK }

enum class FlashMode { AUTO, ON, OFF }

enum class TargetAspectRatio { RATIO_4_3, RATIO_16_9 }

sealed class PhotoTarget {
    class FileTarget(val file: File) : PhotoTarget()
}

class PhotoResult(val file: File)

/** Gives the preview's surface provider, or a view that has one. */
fun interface PreviewSurfaceProvider {
    fun get(): Any?
}
