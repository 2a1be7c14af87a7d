/*
 * True only when every permission in the array is granted, as ContextCompat reports it; an empty
 * array gives true.
 */
package vn.renrirex.ekyc.capture.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {

    fun allPermissionsGranted(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
