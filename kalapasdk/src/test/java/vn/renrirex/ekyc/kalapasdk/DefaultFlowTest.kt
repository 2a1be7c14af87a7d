/*
 * Tests the flow around SDKHostActivity: steps in order, a recreated screen, close and back,
 * server errors, a denied camera permission, a missing configuration, the checks in
 * RenrirexSDK.Builder and the configured colours. Every test gets a new StubServer, a granted
 * camera permission and a plain host activity. start builds a RenrirexSDKConfig from the steps and
 * SDKUI and opens it with FlowDriver, while step() reads tv_step to tell which screen is current.
 * Failures are read back from the result intent's sdk_error extra as an SDKException.
 */
package vn.renrirex.ekyc.kalapasdk

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.capture.SDKHostActivity
import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.SDKUI
import vn.renrirex.ekyc.core.config.KLPConstant
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKResultCode
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.kalapasdk.FlowDriver.confirmDialog
import vn.renrirex.ekyc.kalapasdk.FlowDriver.dialog
import vn.renrirex.ekyc.kalapasdk.FlowDriver.screenTexts
import vn.renrirex.ekyc.kalapasdk.FlowDriver.tap
import vn.renrirex.ekyc.kalapasdk.FlowDriver.waitUntil

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DefaultFlowTest {
    private lateinit var server: StubServer
    private lateinit var host: FragmentActivity

    @Before
    fun setUp() {
        server = StubServer.start(0)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Each call asks the server for a new session, so every start that gets no session argument
     * uses its own session.
     */
    private fun session() = runBlocking {
        RenrirexSDK.getSession(server.baseUrl(), "Bearer key", KLPConstant.Flow.EKYC, true, false, false, true, listOf("CCCD")).token
    }

    private fun start(steps: List<SDKStep>, session: String = session(), sdkUI: SDKUI = SDKUI()): SDKHostActivity {
        return FlowDriver.start(host, RenrirexSDKConfig(server.baseUrl(), steps, sdkUI = sdkUI), session).get()
    }

    /**
     * Null while no tv_step is on screen.
     */
    private fun step(activity: SDKHostActivity) = activity.findViewById<android.widget.TextView>(R.id.tv_step)?.text?.toString()

    @Test
    fun sampleStepsRunInOrderAndTheHostGetsTheConfirmedResult() {
        val token = session()
        val activity = start(listOf(SDKStep.QR_CODE, SDKStep.PASSPORT, SDKStep.CONFIRM), token)
        waitUntil { step(activity) == "QR_CODE" }
        tap(activity, R.id.btn_next)
        waitUntil { step(activity) == "PASSPORT" }
        // Kept so the wait can tell that retry put up a new PASSPORT fragment rather than leaving
        // this one in place.
        val shown = activity.supportFragmentManager.findFragmentById(R.id.nav_host)
        tap(activity, R.id.btn_retry)
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.nav_host) !== shown && step(activity) == "PASSPORT" }
        tap(activity, R.id.btn_next)
        waitUntil { step(activity) == "CONFIRM" }
        tap(activity, R.id.btn_next)
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result carries the same token the flow started with, and the server records the
        // confirmation.
        assertEquals(token, CaptureSDK.sdkState.result?.token)
        assertTrue(server.session(token).confirmed())
    }

    @Test
    fun aRecreatedScreenGoesOnWithTheFlow() {
        val token = session()
        // The controller is kept so the activity can be recreated part way through the flow.
        val controller = FlowDriver.start(host, RenrirexSDKConfig(server.baseUrl(), listOf(SDKStep.QR_CODE, SDKStep.CONFIRM)), token)
        waitUntil { step(controller.get()) == "QR_CODE" }
        tap(controller.get(), R.id.btn_next)
        waitUntil { step(controller.get()) == "CONFIRM" }
        // recreate gives a new activity instance; the checks below use it, not the old one.
        val activity = controller.recreate().get()
        waitUntil { step(activity) == "CONFIRM" }
        tap(activity, R.id.btn_next)
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(server.session(token).confirmed())
    }

    @Test
    fun closeAndBackAskBeforeEndingTheFlow() {
        val activity = start(listOf(SDKStep.QR_CODE))
        waitUntil { step(activity) == "QR_CODE" }
        activity.onBackPressed()
        waitUntil { dialog() != null }
        // Cancelling the dialog keeps the flow open; only confirming it ends the activity.
        dialog()!!.cancel()
        assertTrue(!activity.isFinishing)
        tap(activity, R.id.btn_close)
        waitUntil { dialog() != null }
        confirmDialog()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aServerErrorCanBeRetriedAndAFailureEndsTheFlow() {
        // The server does not know this session, so confirming is refused with a session error.
        val activity = start(listOf(SDKStep.CONFIRM), session = "unknown session")
        waitUntil { step(activity) == "CONFIRM" }
        tap(activity, R.id.btn_next)
        waitUntil { dialog() != null }
        assertTrue(screenTexts(activity).contains("Phiên làm việc không hợp lệ"))
        confirmDialog()
        // Retrying the same request brings up another error dialog.
        tap(activity, R.id.btn_next)
        waitUntil { dialog() != null }

        confirmDialog()
        // With the server stopped the next request cannot be answered; confirming that error ends
        // the flow with RESULT_CANCELED and the code UNKNOWN.
        server.stop()
        tap(activity, R.id.btn_next)
        waitUntil { dialog() != null }
        confirmDialog()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        val error = shadowOf(activity).resultIntent.getSerializableExtra("sdk_error") as SDKException
        assertEquals(SDKResultCode.UNKNOWN, error.code)
    }

    @Test
    fun aRefusedCameraPermissionEndsTheFlowWithThatError() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        val activity = start(listOf(SDKStep.QR_CODE))
        // The permission request the activity made is answered as denied, as if by the user.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitUntil { dialog() != null }
        confirmDialog()
        assertTrue(activity.isFinishing)
        val error = shadowOf(activity).resultIntent.getSerializableExtra("sdk_error") as SDKException
        assertEquals(SDKResultCode.PERMISSION_DENIED, error.code)
    }

    @Test
    fun aScreenOpenedBeforeTheSdkIsConfiguredEndsWithThatError() {
        // As in a process where no start has configured the SDK yet.
        CaptureSDK::class.java.getDeclaredField("sdkConfig").apply { isAccessible = true }.set(null, null)
        // Started directly rather than through FlowDriver; it finishes during setup with
        // CONFIGURATION_NOT_INITIALIZED.
        val activity = Robolectric.buildActivity(SDKHostActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        val error = shadowOf(activity).resultIntent.getSerializableExtra("sdk_error") as SDKException
        assertEquals(SDKResultCode.CONFIGURATION_NOT_INITIALIZED, error.code)
    }

    @Test
    fun buildRefusesMissingStepsAndAStartInProgress() {
        try {
            // An empty step list is refused at build time.
            RenrirexSDK.Builder(host, RenrirexSDKConfig(server.baseUrl(), emptyList())).build()
            fail("no steps must be refused")
        } catch (e: SDKException) {
            assertEquals(SDKResultCode.CONFIGURATION_NOT_INITIALIZED, e.code)
        }
        val sdk = RenrirexSDK.Builder(host, RenrirexSDKConfig(server.baseUrl(), listOf(SDKStep.QR_CODE))).build()
        // The start is launched but not awaited, so the next build runs while it is in progress
        // and is refused with BAD_REQUEST.
        host.lifecycleScope.launch { sdk.start(host, "s") }
        try {
            RenrirexSDK.Builder(host, RenrirexSDKConfig(server.baseUrl(), listOf(SDKStep.QR_CODE))).build()
            fail("a build during a start must be refused")
        } catch (e: SDKException) {
            assertEquals(SDKResultCode.BAD_REQUEST, e.code)
        }
        // Lets the first start open its screen and run before the next check.
        FlowDriver.openStarted(host)
        FlowDriver.passTime(1000)

        // A start that fails part way (here: called off the main thread) releases the lock.
        assertTrue(runCatching { runBlocking(Dispatchers.IO) { sdk.start(host, "s") } }.isFailure)
        // There is no try here: if the lock were still held, this build would throw and fail the
        // test.
        RenrirexSDK.Builder(host, RenrirexSDKConfig(server.baseUrl(), listOf(SDKStep.QR_CODE))).build()
    }

    @Test
    fun screensShowTheLanguagePackInTheConfiguredColours() {
        // Colours are given as hex strings; #FF0000 and #00FF00 equal Color.RED and Color.GREEN.
        val activity = start(listOf(SDKStep.QR_CODE), sdkUI = SDKUI(btnTextColor = "#FF0000", backgroundColor = "#00FF00"))
        waitUntil { step(activity) == "QR_CODE" }
        val next = activity.findViewById<Button>(R.id.btn_next)!!
        // The button text comes from the language pack.
        assertEquals("Tiếp tục", next.text.toString())
        assertEquals(Color.RED, next.currentTextColor)
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.requireView()
        // The background colour is set on the step fragment's root view as a ColorDrawable.
        assertEquals(Color.GREEN, (screen.background as ColorDrawable).color)
    }
}
