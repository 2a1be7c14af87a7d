// Stand-in for CameraX (a device) that the build can't get: camera-view's PreviewView, with only the
// members the SDK calls. It shows a plain dark-grey frame where a camera would show its preview.
package androidx.camera.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val surfaceProvider: Preview.SurfaceProvider = object : Preview.SurfaceProvider {}

    init {
        setBackgroundColor(Color.rgb(0x30, 0x30, 0x30))
    }
}
