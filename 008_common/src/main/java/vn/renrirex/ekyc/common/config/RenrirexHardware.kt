/*
 * Collects device facts into a map keyed by RenrirexHardwareAwareness names. Build fields are
 * always included; after init the map also holds a hashed ANDROID_ID and the camera list with each
 * camera's facing. init keeps only the application context, so this object never holds on to an
 * activity. Run init before getDeviceMetadata to get the full map.
 */
package vn.renrirex.ekyc.common.config

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest

/**
 * Device metadata sent with language requests, keyed by [RenrirexHardwareAwareness.lowercaseName].
 */
object RenrirexHardware {
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Build properties always; the hashed device id (under both UUID and DEVICE_ID) and the camera
     * list only after [init].
     */
    fun getDeviceMetadata(): Map<String, Any?> {
        val metadata = hashMapOf<String, Any?>(
            RenrirexHardwareAwareness.FINGERPRINT.lowercaseName to Build.FINGERPRINT,
            RenrirexHardwareAwareness.MODEL.lowercaseName to Build.MODEL,
            RenrirexHardwareAwareness.BOARD.lowercaseName to Build.BOARD,
            RenrirexHardwareAwareness.MANUFACTURER.lowercaseName to Build.MANUFACTURER,
            RenrirexHardwareAwareness.HOST.lowercaseName to Build.HOST,
            RenrirexHardwareAwareness.BRAND.lowercaseName to Build.BRAND,
            RenrirexHardwareAwareness.PRODUCT.lowercaseName to Build.PRODUCT,
            RenrirexHardwareAwareness.HARDWARE.lowercaseName to Build.HARDWARE,
            RenrirexHardwareAwareness.VERSION_RELEASE.lowercaseName to Build.VERSION.RELEASE,
            RenrirexHardwareAwareness.VERSION_OS.lowercaseName to Build.VERSION.SDK_INT.toString(),
            RenrirexHardwareAwareness.DISPLAY.lowercaseName to Build.DISPLAY,
        )
        // Without init, the map holds only the Build entries; the UUID, DEVICE_ID and camera keys
        // are absent rather than null.
        val context = appContext ?: return metadata

        val deviceId = getSecureId(context)
        // Both keys carry the same hash, which is null when ANDROID_ID is unavailable.
        metadata[RenrirexHardwareAwareness.UUID.lowercaseName] = deviceId
        metadata[RenrirexHardwareAwareness.DEVICE_ID.lowercaseName] = deviceId
        // "id:facing" per camera, e.g. "0:1, 1:0" (LENS_FACING 0 = front, 1 = back).
        metadata[RenrirexHardwareAwareness.CAMERA_CHARACTERISTICS.lowercaseName] = runCatching {
            // runCatching turns any failure here, such as a camera access error, into a null entry
            // instead of failing the whole map.
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            manager.cameraIdList.joinToString { id ->
                "$id:${manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING)}"
            }
        }.getOrNull()
        return metadata
    }

    /**
     * MD5 of ANDROID_ID as 32 lowercase hex digits, or null when the id is unavailable.
     */
    @SuppressLint("HardwareIds")
    private fun getSecureId(context: Context): String? {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?: return null
        // Each of the 16 digest bytes becomes two hex digits, giving 32 characters; %02x keeps a
        // leading zero, so byte 0x0a becomes "0a".
        return MessageDigest.getInstance("MD5")
            .digest(androidId.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
