package vn.renrirex.ekyc.core.services

import android.graphics.Bitmap
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import vn.renrirex.ekyc.core.detector.KLPDetectionListener
import vn.renrirex.ekyc.core.model.kyc.SDKStep

enum class CameraFacing { FRONT, REAR }

interface ICameraService {

    /** Binds the camera facing [facing] to [fragment]'s view, in the view finder set before. */
    fun setupCamera(fragment: Fragment, step: SDKStep, facing: CameraFacing, listener: KLPDetectionListener)

    fun setCameraViewFinder(viewFinder: FrameLayout)

    fun takePhoto(onSuccess: (Bitmap) -> Unit)

    /** The last photo taken, which a capture step uploads. */
    val lastPhoto: Bitmap?

    fun stopCamera()

    /** Binds the camera again after [stopCamera]. */
    fun onResume()
}
