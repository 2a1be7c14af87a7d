/*
 * Returns two booleans from device facts. The emulator check matches known markers in Build
 * fields, and the root check looks for a test-keys build or an su binary or Superuser app at fixed
 * paths.
 */
package vn.renrirex.ekyc.common.utils

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Plain emulator and root checks from build properties and well-known su locations.
 */
object RootUtils {
    /**
     * Each path is tested with File.exists alone, so any file found at one of these paths counts,
     * whether or not it is executable.
     */
    private val SU_PATHS = listOf(
        "/system/bin/su",
        "/system/xbin/su",
        "/sbin/su",
        "/su/bin/su",
        "/data/local/su",
        "/data/local/bin/su",
        "/data/local/xbin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/system/app/Superuser.apk",
    )

    /**
     * A single match is enough: for example, a FINGERPRINT starting with "generic" returns true
     * whatever the other fields hold. Every match is case-sensitive, and the last clause needs
     * both BRAND and DEVICE to start with "generic".
     */
    fun isRunningOnEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.contains("emulator")
            || Build.FINGERPRINT.contains("sdk_gphone")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for")
            || Build.MODEL.contains("sdk_gphone")
            || Build.MANUFACTURER.contains("Genymotion")
            || Build.HARDWARE.contains("goldfish")
            || Build.HARDWARE.contains("ranchu")
            || Build.PRODUCT.contains("sdk_gphone")
            || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))

    /**
     * [context] is not needed by these checks; it is kept for the callers' signature.
     */
    @Suppress("UNUSED_PARAMETER")
    fun isDeviceRooted(context: Context): Boolean =
        Build.TAGS?.contains("test-keys") == true
            || SU_PATHS.any { File(it).exists() }
}
