package vn.renrirex.ekyc.kalapasdk

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import java.io.File
import java.time.Duration
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.capture.SDKHostActivity
import vn.renrirex.ekyc.core.RenrirexSDKConfig

/** Drives the SDK's screens under Robolectric as a user would: waits, reads, taps. */
object FlowDriver {

    /** Runs the main looper (and its clock, for animations) until [condition] holds, giving the network threads time. */
    fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Lets the SDK's delayed work (such as releasing the start lock) run. */
    fun passTime(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs RenrirexSDK's default flow from [host] and opens its screen; the start lock is released. */
    fun start(host: FragmentActivity, config: RenrirexSDKConfig, session: String): ActivityController<SDKHostActivity> {
        val sdk = RenrirexSDK.Builder(host.applicationContext, config).build()
        host.lifecycleScope.launch { sdk.start(host, session) }
        return openStarted(host).also { passTime(1000) }
    }

    /** Opens the activity that [host] started, as Android would. */
    fun openStarted(host: Activity): ActivityController<SDKHostActivity> {
        lateinit var started: Intent
        waitUntil { shadowOf(host).peekNextStartedActivity()?.let { started = it } != null }
        shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(SDKHostActivity::class.java, started).setup()
    }

    /** Android starts the manifest's providers with the app; ML Kit's initialises it, once a process. */
    fun startMlKit() {
        runCatching { MlKitContext.getInstance() }.onFailure {
            Robolectric.setupContentProvider(MlKitInitProvider::class.java, "vn.renrirex.ekyc.capture.mlkitinitprovider")
        }
    }

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The visible texts of a view tree, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenTexts(activity: FragmentActivity): List<String> =
        dialog()?.let { texts(it.window!!.decorView) } ?: texts(activity.window.decorView)

    fun tap(activity: FragmentActivity, id: Int) {
        (dialog()?.findViewById(id) ?: activity.findViewById<View>(id))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun confirmDialog() {
        dialog()!!.findViewById<View>(R.id.custom_dialog_btn_yes)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Draws what the user sees (the dialog when one shows) to a PNG file. */
    fun screenshot(activity: FragmentActivity, file: File) {
        val root = dialog()?.window?.decorView ?: activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
