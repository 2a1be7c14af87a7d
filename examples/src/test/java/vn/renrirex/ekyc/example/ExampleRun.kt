/*
 * Drives ExampleHostActivity under Robolectric against a StubServer and reports each SDK screen it
 * passes through. run() builds the host intent from the system properties and turns on the shadow
 * NFC adapter only when example.nfc is set. It then takes one of three paths: runFlow taps through
 * the screens of the plain flow, the "without_ui" path hands the chip's tag straight to the host,
 * and readWithScreens walks the NFC screens. show() is the only place that numbers screens, so the
 * shown counter names both screenshots and photo shots and must be bumped before each file is
 * written. main runs the test through JUnitCore so the example can be started as a program.
 */
package vn.renrirex.ekyc.example

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNfcAdapter
import stubs.nfcchip.ShadowChipIsoDep
import stubs.nfcchip.StubChip
import stubs.server.StubServer
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.capture.SDKHostActivity
import vn.renrirex.ekyc.kalapasdk.FlowDriver

/**
 * Runs the example host app under Robolectric against the stand-in backend: prints what each
 * screen shows, saves a screenshot of each to target/example-screens and goes on as a user would.
 * Settings: example.steps (the steps, comma-separated), renrirex.camera.image (the camera's
 * picture); example.nfc ("with_mrz", "scan_mrz" or "without_ui") reads the stand-in chip made from
 * example.mrz instead.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowChipIsoDep::class], qualifiers = "w360dp-h760dp-xhdpi")
class ExampleRun {
    /**
     * A relative path, so the screenshots land under the directory the run was started from.
     */
    private val screens = File("target/example-screens")
    /**
     * Counts screens across the whole run; show() increments it first, so the first screen is
     * numbered 01.
     */
    private var shown = 0

    private fun show(sdk: SDKHostActivity) {
        shown++
        println("== Screen $shown: " + FlowDriver.screenTexts(sdk).joinToString(" | "))
        // The number is padded to two digits, so screen 7 becomes 07.png and the files sort in the
        // order they were shown.
        FlowDriver.screenshot(sdk, File(screens, "%02d.png".format(shown)))
    }

    @Test
    fun run() {
        val server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        // Granted before the host starts so camera steps do not stop at a permission request; a
        // denied request ends the flow with an error.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val nfc = System.getProperty("example.nfc", "")
        // orEmpty followed by ifEmpty means an unset property and an empty one both fall back to
        // the built-in MRZ.
        val mrz = System.getProperty("example.mrz").orEmpty().ifEmpty { "IDVNM0900012345079090001234<<59001158M3001156VNM<<<<<<<<<<<0NGUYEN<<VAN<A<<<<<<<<<<<<<<<<<" }
        val intent = Intent(app, ExampleHostActivity::class.java)
            .putExtra(ExampleHostActivity.EXTRA_BASE_URL, server.baseUrl())
            .putExtra(ExampleHostActivity.EXTRA_STEPS, System.getProperty("example.steps", "QR_CODE,PASSPORT,CONFIRM"))
        // NFC hardware is set up only for the NFC modes: the feature flag, the adapter's existence
        // and its enabled state are each set on Robolectric shadows.
        if (nfc.isNotEmpty()) {
            intent.putExtra(ExampleHostActivity.EXTRA_NFC, nfc).putExtra(ExampleHostActivity.EXTRA_MRZ, mrz)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
            ShadowNfcAdapter.setNfcHardwareExists(true)
            shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
            FlowDriver.startMlKit()
        }
        val controller = Robolectric.buildActivity(ExampleHostActivity::class.java, intent).setup()
        val host = controller.get()
        // Built for every mode but used only on the NFC paths; the chip is made from the same MRZ
        // string that went into EXTRA_MRZ.
        val tag = Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, StubChip(mrz).tag())
        when (nfc) {
            "" -> runFlow(host, FlowDriver.openStarted(host).get())
            // A refused MRZ reaches the listener at once; the card is presented only to a waiting host.
            "without_ui" -> if (host.resultView.text.startsWith("Verifying")) {
                // The tag is sent only once both the host's nfcSdk and the nfcSdk inside it exist.
                FlowDriver.waitUntil { host.nfcSdk?.nfcSdk != null }
                println("== The host presents the card")
                // newIntent delivers the tech-discovered intent to the host activity that is
                // already running.
                controller.newIntent(tag)
            }
            else -> readWithScreens(FlowDriver.openStarted(host), tag)
        }
        // scan_mrz backs out of the reader without presenting the card, so its host may still show
        // Verifying; that mode skips the wait.
        FlowDriver.waitUntil { !host.resultView.text.startsWith("Verifying") || nfc == "scan_mrz" }
        println("== Host: " + host.resultView.text)
        server.stop()
    }

    private fun runFlow(host: ExampleHostActivity, sdk: SDKHostActivity) {
        // The fragment whose screen was last handled; the wait below needs a different resumed
        // fragment, so one screen is not shown and tapped twice.
        var last: Any? = null
        while (!sdk.isFinishing) {
            FlowDriver.waitUntil { sdk.isFinishing || FlowDriver.dialog() != null ||
                sdk.supportFragmentManager.findFragmentById(R.id.nav_host).let { it != null && it !== last && it.isResumed } }
            if (sdk.isFinishing) break
            show(sdk)
            if (FlowDriver.dialog() != null) {
                println("   (dialog) OK")
                FlowDriver.confirmDialog()
            } else {
                last = sdk.supportFragmentManager.findFragmentById(R.id.nav_host)
                // A capture screen is recognised by a visible btn_capture: the photo is taken, and
                // btn_next must be shown and fully opaque before the flow goes on.
                if (sdk.findViewById<View>(R.id.btn_capture)?.isShown == true) {
                    FlowDriver.tap(sdk, R.id.btn_capture)
                    FlowDriver.waitUntil { sdk.findViewById<View>(R.id.btn_next)!!.let { it.isShown && it.alpha == 1f } }
                    println("   photo taken: " + FlowDriver.screenTexts(sdk).joinToString(" | "))
                    // Uses the current screen number, so 03-photo.png sits next to 03.png.
                    FlowDriver.screenshot(sdk, File(screens, "%02d-photo.png".format(shown)))
                }
                FlowDriver.tap(sdk, R.id.btn_next)
            }
        }
        // Android hands SDKHostActivity's result back to the host.
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult?.intent ?: Intent(),
            shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
    }

    /** The NFC screens: the MRZ screen first when no MRZ was given (its OCR needs a device), then the chip. */
    private fun readWithScreens(controller: ActivityController<SDKHostActivity>, tag: Intent) {
        val sdk = controller.get()
        val onScreen = { name: String -> sdk.supportFragmentManager.findFragmentById(R.id.nav_host)?.let { it.tag == name && it.isResumed } == true }
        // In scan_mrz the MRZ screen is only shown and then left with back; the card is never
        // presented, so no SDK result is printed.
        if (System.getProperty("example.nfc") == "scan_mrz") {
            FlowDriver.waitUntil { onScreen("MRZ_FRAGMENT") }
            show(sdk)
            println("   (back)")
            FlowDriver.tap(sdk, R.id.btnBack)
            FlowDriver.waitUntil { onScreen("NFC_FRAGMENT") }
            show(sdk)
            return
        }
        // The card is presented only once the NFC screen is resumed and its dialog is up.
        FlowDriver.waitUntil { onScreen("NFC_FRAGMENT") && FlowDriver.dialog() != null }
        show(sdk)
        println("== The user presents the card")
        controller.newIntent(tag)
        // The SDK activity finishing marks the end of the read; its result code is then printed
        // for the log.
        FlowDriver.waitUntil { sdk.isFinishing }
        println("== SDK result: ${shadowOf(sdk).resultCode}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // The exit status is 1 when any test failed, after each failure's stack trace has been
            // printed.
            val result = JUnitCore.runClasses(ExampleRun::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
