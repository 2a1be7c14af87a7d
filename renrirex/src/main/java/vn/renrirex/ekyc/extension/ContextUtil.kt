/*
 * Small Android helpers: showing a short toast and checking whether Google Play services can be
 * used. One helper can show the system's fix-it dialog and reports the result through the
 * callbacks it is given.
 */
package vn.renrirex.ekyc.extension

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.Toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object ContextUtil {
    fun toaster(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(context)
        return status == ConnectionResult.SUCCESS
    }

    fun promptEnableGooglePlayServices(
        activity: Activity,
        onGooglePlayEnabled: () -> Unit,
        onGooglePlayNotSupported: () -> Unit = {},
    ) {
        var dialog: Dialog
        val apiAvailability = GoogleApiAvailability.getInstance()
        val status: Int = apiAvailability.isGooglePlayServicesAvailable(activity)
        // There are three outcomes. Ready services call onGooglePlayEnabled at once, a status the
        // user can fix shows the dialog, and any other status calls onGooglePlayNotSupported.
        if (status != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(status)) {
                // If no dialog can be built, the method returns without calling either callback.
                dialog = apiAvailability.getErrorDialog(
                    activity, status, 2404
                ) ?: return
                // The status is checked again on dismiss, so onGooglePlayEnabled runs only if the
                // user actually fixed the problem; otherwise no callback runs.
                dialog.setOnDismissListener {
                    if (isGooglePlayServicesAvailable(activity)) {
                        onGooglePlayEnabled()
                    }
                }
                dialog.show()
            } else {
                onGooglePlayNotSupported()
            }
        } else {
            onGooglePlayEnabled()
        }
    }
}
