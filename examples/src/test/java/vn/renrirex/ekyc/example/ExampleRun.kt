package vn.renrirex.ekyc.example

import android.Manifest
import android.content.Intent
import android.view.View
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.kalapasdk.FlowDriver

/**
 * Runs the example host app under Robolectric against the stand-in backend: prints what each
 * screen shows, saves a screenshot of each to target/example-screens and goes on with Next.
 * Settings: example.steps (the steps, comma-separated), renrirex.camera.image (the camera's picture).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleRun {

    @Test
    fun run() {
        val server = StubServer.start(0)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent(RuntimeEnvironment.getApplication(), ExampleHostActivity::class.java)
            .putExtra(ExampleHostActivity.EXTRA_BASE_URL, server.baseUrl())
            .putExtra(ExampleHostActivity.EXTRA_STEPS, System.getProperty("example.steps", "QR_CODE,PASSPORT,CONFIRM"))
        val host = Robolectric.buildActivity(ExampleHostActivity::class.java, intent).setup().get()
        val sdk = FlowDriver.openStarted(host).get()
        val screens = File("target/example-screens")
        var shown = 0
        var last: Any? = null
        while (!sdk.isFinishing) {
            FlowDriver.waitUntil { sdk.isFinishing || FlowDriver.dialog() != null ||
                sdk.supportFragmentManager.findFragmentById(R.id.nav_host).let { it != null && it !== last && it.isResumed } }
            if (sdk.isFinishing) break
            shown++
            println("== Screen $shown: " + FlowDriver.screenTexts(sdk).joinToString(" | "))
            FlowDriver.screenshot(sdk, File(screens, "%02d.png".format(shown)))
            if (FlowDriver.dialog() != null) {
                println("   (dialog) OK")
                FlowDriver.confirmDialog()
            } else {
                last = sdk.supportFragmentManager.findFragmentById(R.id.nav_host)
                if (sdk.findViewById<View>(R.id.btn_capture)?.isShown == true) {
                    FlowDriver.tap(sdk, R.id.btn_capture)
                    FlowDriver.waitUntil { sdk.findViewById<View>(R.id.btn_next)!!.let { it.isShown && it.alpha == 1f } }
                    println("   photo taken: " + FlowDriver.screenTexts(sdk).joinToString(" | "))
                    FlowDriver.screenshot(sdk, File(screens, "%02d-photo.png".format(shown)))
                }
                FlowDriver.tap(sdk, R.id.btn_next)
            }
        }
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult?.intent ?: Intent(),
            shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        println("== Host: " + host.resultView.text)
        server.stop()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(ExampleRun::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
