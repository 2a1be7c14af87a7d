/*
 * Collects camera hardware details through the Camera2 API and CameraX interop: field of view, the
 * rotation that an image from a sensor needs, and one KLPCameraInfo for each camera id. The
 * companion object holds a rotation table filled once at class load, which getRotationCompensation
 * reads. listCameraCharacteristics builds its records with two private helpers that format JPEG
 * output sizes and hardware levels, and listToString turns such a list into one comma-separated
 * string. Nothing else is shared and no call order is required.
 */
package vn.renrirex.ekyc.internal_camera.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.util.SparseIntArray
import android.view.Surface
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.ExperimentalCamera2Interop
import androidx.camera.core.CameraInfo
import vn.renrirex.ekyc.common.utils.Log
import kotlin.math.atan

@androidx.annotation.OptIn(ExperimentalCamera2Interop::class)
class CameraUtils {

    companion object {
        /**
         * Maps the Surface.ROTATION_* constants to degrees; SparseIntArray.get returns 0 for a key
         * that is not present.
         */
        private val ORIENTATIONS = SparseIntArray()

        init {
            ORIENTATIONS.append(Surface.ROTATION_0, 0)
            ORIENTATIONS.append(Surface.ROTATION_90, 90)
            ORIENTATIONS.append(Surface.ROTATION_180, 180)
            ORIENTATIONS.append(Surface.ROTATION_270, 270)
        }

        @SuppressLint("RestrictedApi")
        fun getCameraFov(cameraInfo: CameraInfo): Float {
            // get Camera specs
            val cameraCharacteristics = Camera2CameraInfo.extractCameraCharacteristics(cameraInfo)

            // get Focal Length range
            val focalLengths =
                cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
            // Missing focal lengths fall back to 0f, and only the largest focal length feeds the
            // angle below.
            val maxFocalLength = focalLengths?.maxOrNull() ?: 0f
            val minFocalLength = focalLengths?.minOrNull() ?: 0f

            // get Sensor size
            val sensorSize =
                cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
            val sensorWidth = sensorSize?.width ?: 0f
            val sensorHeight = sensorSize?.height ?: 0f

            Log.v("cameraInfo maxFocalLength $maxFocalLength minFocalLength $minFocalLength sensorWidth $sensorWidth sensorHeight $sensorHeight ")

            // Calculate FOV
            val fov = 2 * atan(sensorWidth / (2 * maxFocalLength))
            // Converts radians to degrees with 3.14 as pi, so 1.287 becomes about 73.8.
            val fovInDegree = 180 * fov / 3.14f
            Log.v("cameraInfo FOV: $fov $fovInDegree")
            return fovInDegree
        }

        /**
         * Returns the degrees, from 0 to 359, by which a frame from this camera must turn to look
         * upright for the current display rotation; the !! below throws if the camera reports no
         * sensor orientation.
         */
        fun getRotationCompensation(cameraId: String, activity: Activity, isFrontFacing: Boolean): Int {
            // Get the device's current rotation relative to its "native" orientation.
            // Then, from the ORIENTATIONS table, look up the angle the image must be
            // rotated to compensate for the device's rotation.
            val deviceRotation = activity.windowManager.defaultDisplay.rotation
            var rotationCompensation = ORIENTATIONS.get(deviceRotation)

            // Get the device's sensor orientation.
            val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val sensorOrientation = cameraManager
                .getCameraCharacteristics(cameraId)
                .get(CameraCharacteristics.SENSOR_ORIENTATION)!!

            // Front cameras add the display rotation and back cameras subtract it, with +360
            // keeping the result non-negative; for sensor 90 and display 270, front gives
            // (90+270)%360 = 0 and back gives (90-270+360)%360 = 180.
            if (isFrontFacing) {
                rotationCompensation = (sensorOrientation + rotationCompensation) % 360
            } else { // back-facing
                rotationCompensation = (sensorOrientation - rotationCompensation + 360) % 360
            }
            return rotationCompensation
        }



        /**
         * Returns "" for null or empty input, otherwise each camera's toString joined by commas
         * with no spaces.
         */
        fun listToString(cameraList: List<KLPCameraInfo>?): String{
            if(cameraList == null || cameraList.isEmpty()) {
                return ""
            }
            val stringList: MutableList<String> = arrayListOf()
            for (camera in cameraList) {
                stringList.add(camera.toString())
            }
            return stringList.joinToString(",")
        }

        /**
         * Builds one KLPCameraInfo for each camera id, filling absent values with defaults: empty
         * focal lengths, orientation 0, hardware level -1 and facing -1.
         */
        fun listCameraCharacteristics(context: Context): List<KLPCameraInfo> {
            val cameraList = ArrayList<KLPCameraInfo>()
            val cameraManager =
                context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            try {
                val cameraIdList = cameraManager.cameraIdList
                for (cameraId in cameraIdList) {
                    val characteristics = cameraManager.getCameraCharacteristics(cameraId)

                    // 1. Camera Resolution
                    val resolution = getCameraResolutionStrings(characteristics)

                    // 2. Focal Lengths
                    val focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS) ?: FloatArray(0)

                    // 3. Orientation
                    val orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0

                    // 4. Hardware Support
                    val hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ?: -1

                    // 5. Front or Back Camera
                    val facing = characteristics.get(CameraCharacteristics.LENS_FACING) ?: -1

                    Log.v("CameraInfo", "Camera ID: $cameraId")
                    Log.v("CameraInfo", "Resolution: $resolution")
                    Log.v("CameraInfo", "Focal Lengths: ${focalLengths.joinToString()}")
                    Log.v("CameraInfo", "Orientation: $orientation")
                    Log.v("CameraInfo", "Hardware Level: ${getHardwareLevelString(hardwareLevel)}")

                    cameraList.add(KLPCameraInfo(resolution, focalLengths, orientation, hardwareLevel, facing))
                }
            } catch (e: Exception) {
                Log.v("CameraInfo", "Error accessing camera: ${e.message}")
            }
            return cameraList
        }

        private fun getCameraResolutionStrings(characteristics: CameraCharacteristics): List<String> {
            val streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            // Lists JPEG output sizes as "WIDTHxHEIGHT" strings, and gives an empty list if either
            // the map or its sizes are null.
            return streamConfigurationMap?.getOutputSizes(ImageFormat.JPEG)?.map { "${it.width}x${it.height}" } ?: emptyList()
        }

        /**
         * Turns a hardware level constant into a label; the -1 default from
         * listCameraCharacteristics and any unlisted value become "UNKNOWN".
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
