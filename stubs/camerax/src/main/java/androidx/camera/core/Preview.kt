// Stand-in for CameraX (a device) that the build can't get: the Preview use case, with only the
// members the SDK calls. No frames flow; the surface provider is only kept.
package androidx.camera.core

import android.util.Size

class Preview private constructor() : UseCase() {
    private var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) {
        this.surfaceProvider = surfaceProvider
    }

    /** What shows the preview (PreviewView gives one). */
    interface SurfaceProvider

    class Builder {
        fun setTargetAspectRatio(aspectRatio: Int) = this
        fun setTargetResolution(resolution: Size) = this
        fun setTargetRotation(rotation: Int) = this
        fun build() = Preview()
    }
}
