/*
 * Turns a CameraX frame whose first plane holds encoded image bytes into a Bitmap, giving null
 * when decoding fails.
 */
package vn.renrirex.ekyc.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.camera.core.ImageProxy
import java.nio.ByteBuffer

fun ImageProxy.toImageBitmap(): Bitmap? {
    // getting the frame
    val buffer: ByteBuffer = planes[0]?.buffer ?: return null
    // Rewinding makes the copy start at the buffer's beginning even if it was read earlier.
    buffer.rewind()
    val bytes = ByteArray(buffer.capacity())
    buffer.get(bytes)

    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
