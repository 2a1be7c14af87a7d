// Stand-in for CameraX (a device) that the build can't get: the ImageCapture use case, with only the
// members the SDK calls. A picture is the image file named by the system property
// "renrirex.camera.image" (copied as it is), or, when that is unset, a plain grey JPEG frame.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size
import androidx.annotation.RestrictTo
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.Executor

class ImageCapture private constructor(private val frameSize: Size) : UseCase() {

    /**
     * Reports on [executor]: onError with ERROR_INVALID_CAMERA when this use case isn't bound, with
     * ERROR_FILE_IO when the image can't be had or written; else onImageSaved.
     */
    fun takePicture(outputFileOptions: OutputFileOptions, executor: Executor, imageSavedCallback: OnImageSavedCallback) {
        val bound = camera != null
        executor.execute {
            if (!bound) {
                imageSavedCallback.onError(ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera [$this]", null))
                return@execute
            }
            try {
                writePicture(outputFileOptions.file)
            } catch (e: IOException) {
                imageSavedCallback.onError(ImageCaptureException(ERROR_FILE_IO, "Could not save the picture: ${e.message}", e))
                return@execute
            }
            imageSavedCallback.onImageSaved(OutputFileResults())
        }
    }

    private fun writePicture(file: File) {
        val setting = System.getProperty(IMAGE_PROPERTY)?.takeIf { it.isNotEmpty() }
        if (setting != null) {
            val source = File(setting)
            if (!source.isFile) throw FileNotFoundException("$IMAGE_PROPERTY names no file: $setting")
            source.copyTo(file, overwrite = true)
            return
        }
        val frame = Bitmap.createBitmap(frameSize.width, frameSize.height, Bitmap.Config.ARGB_8888)
        frame.eraseColor(Color.GRAY)
        try {
            val written = file.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            if (!written) throw IOException("JPEG encoding failed")
        } finally {
            frame.recycle()
        }
    }

    class OutputFileOptions private constructor(
        @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) val file: File
    ) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) constructor()

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    class Builder {
        private var aspectRatio = AspectRatio.RATIO_4_3
        private var resolution: Size? = null

        fun setTargetAspectRatio(aspectRatio: Int) = apply { this.aspectRatio = aspectRatio }
        fun setTargetResolution(resolution: Size) = apply { this.resolution = resolution }
        fun setTargetRotation(rotation: Int) = this
        fun setFlashMode(flashMode: Int) = this

        fun build() = ImageCapture(resolution ?: if (aspectRatio == AspectRatio.RATIO_16_9) Size(640, 360) else Size(640, 480))
    }

    companion object {
        const val FLASH_MODE_AUTO = 0
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2

        const val ERROR_FILE_IO = 1
        const val ERROR_INVALID_CAMERA = 4

        /** System property naming the image file a picture is taken from. */
        const val IMAGE_PROPERTY = "renrirex.camera.image"
    }
}

class ImageCaptureException(
    val imageCaptureError: Int,
    message: String,
    cause: Throwable?
) : Exception(message, cause)
