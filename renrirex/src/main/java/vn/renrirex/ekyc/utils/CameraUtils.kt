/*
 * Derives camera values from Camera2 characteristics for setup and diagnostics: a horizontal field
 * of view in degrees for a CameraX camera, the clockwise rotation that aligns sensor frames with
 * the current display rotation, and a per-camera summary list. Everything lives in the companion
 * object and is called statically. The only shared data is the fixed rotation lookup table.
 * Enumeration logs each camera as it goes, and listToString flattens the resulting list into one
 * comma-separated string.
 */
package vn.renrirex.ekyc.utils

import android.app.Activity
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.util.SparseIntArray
import android.view.Surface

import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.CameraInfo

import kotlin.math.atan

class CameraUtils {

    companion object {
        /**
         * Uses the longest available focal length with the sensor width, so the result is the
         * narrowest horizontal view the lens offers, and missing keys fall back to 0. Example:
         * width 4.8 mm and focal length 4.0 mm give tanT 0.6, atan 0.5404 rad, FOV 1.0808 rad, and
         * 1.0808 * 180 / 3.14 ≈ 61.96 degrees.
         */
        fun getCameraFov(cameraInfo: CameraInfo): Float {
            val cameraCharacteristics = Camera2CameraInfo.extractCameraCharacteristics(cameraInfo)

            val maxFocalLength = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.maxOrNull() ?: 0f
            val minFocalLength = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.minOrNull() ?: 0f
            val width = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)?.width ?: 0f
            val height = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)?.height ?: 0f
            Helpers.printLog("cameraInfo maxFocalLength $maxFocalLength minFocalLength $minFocalLength sensorWidth $width sensorHeight $height ")

            // Half the sensor width over the focal length is the tangent of half the view angle,
            // which is why the arctangent is doubled below.
            val tanT = width / (2 * maxFocalLength)
            val arctan = atan(tanT)
            val FOV = 2 * arctan
            val FOVinDegree = FOV * 180 / 3.14f
            Helpers.printLog("cameraInfo FOV: $FOV $FOVinDegree")

            return FOVinDegree
        }

        /**
         * Maps Display rotation constants to degrees; SparseIntArray.get returns 0 for any key not
         * added here.
         */
        private val ORIENTATIONS = SparseIntArray().apply {
            append(Surface.ROTATION_0, 0)
            append(Surface.ROTATION_90, 90)
            append(Surface.ROTATION_180, 180)
            append(Surface.ROTATION_270, 270)
        }

        @Throws(CameraAccessException::class)
        fun getRotationCompensation(cameraId: String, activity: Activity, isFrontFacing: Boolean): Int {
            val deviceRotation = activity.windowManager.defaultDisplay.rotation
            var rotationCompensation = ORIENTATIONS.get(deviceRotation)
            val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val sensorOrientation = manager
                .getCameraCharacteristics(cameraId)
                .get(CameraCharacteristics.SENSOR_ORIENTATION)!!
            rotationCompensation = if (isFrontFacing) {
                (sensorOrientation + rotationCompensation) % 360
            } else {
                (sensorOrientation - rotationCompensation + 360) % 360
            }
            return rotationCompensation
        }

        /**
         * Returns an empty string for null or empty input; otherwise joins each KLPCameraInfo's
         * toString with commas and no spaces.
         */
        fun listToString(cameraList: List<KLPCameraInfo>?): String {
            if (cameraList.isNullOrEmpty()) return ""
            return cameraList.map { it.toString() }.joinToString(separator = ",")
        }

        /**
         * Builds one KLPCameraInfo per camera id, in cameraIdList order, substituting an empty
         * array, 0 or -1 when a key is absent. Any exception ends the loop and is only logged, so
         * the returned list may hold just the cameras read before the failure, or be empty.
         */
        fun listCameraCharacteristics(context: Context): List<KLPCameraInfo> {
            val cameraList = mutableListOf<KLPCameraInfo>()
            val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

            try {
                for (cameraId in cameraManager.cameraIdList) {
                    val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                    val resolution = getCameraResolutionStrings(characteristics)
                    val focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS) ?: floatArrayOf()
                    val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
                    val hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ?: -1
                    val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING) ?: -1
                    Helpers.printLog("CameraInfo", "Camera ID: $cameraId")
                    Helpers.printLog("CameraInfo", "Resolution: $resolution")
                    Helpers.printLog("CameraInfo", "Focal Lengths: ${focalLengths.joinToString()}")
                    Helpers.printLog("CameraInfo", "Orientation: $sensorOrientation")
                    Helpers.printLog("CameraInfo", "Hardware Level: ${getHardwareLevelString(hardwareLevel)}")
                    cameraList.add(
                        KLPCameraInfo(
                            resolution,
                            focalLengths,
                            sensorOrientation,
                            hardwareLevel,
                            lensFacing
                        )
                    )
                }
            } catch (e: Exception) {
                Helpers.printLog("CameraInfo", "Error accessing camera: ${e.message}")
            }
            return cameraList
        }

        /**
         * Formats JPEG output sizes as WIDTHxHEIGHT strings, returning an empty list when there is
         * no stream configuration map or it has no JPEG sizes.
         */
        private fun getCameraResolutionStrings(characteristics: CameraCharacteristics): List<String> {
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            val sizes = map?.getOutputSizes(ImageFormat.JPEG) ?: return emptyList()
            return sizes.map { "${it.width}x${it.height}" }
        }

        /**
         * Names a hardware level for logging only; the -1 fallback and any unlisted value map to
         * UNKNOWN.
         */
        private fun getHardwareLevelString(level: Int): String {
            return when (level) {
                CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED -> "LIMITED"
                CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL -> "FULL"
                CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY -> "LEGACY"
                CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3 -> "LEVEL_3"
                CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL -> "EXTERNAL"
                else -> "UNKNOWN"
            }
        }

    }
}
