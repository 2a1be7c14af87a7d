/*
 * Exercises the camera capture steps end to end under Robolectric against a StubServer. Each test
 * starts with a fresh server, a granted camera permission, a plain host activity and a session
 * token fetched in setUp. The picture the camera returns is chosen by cameraPicture, which writes
 * a one-colour PNG and points renrirex.camera.image at it; tearDown clears that property. The
 * helpers onStep, visible and capture wait for a step to be resumed and for buttons to be fully
 * shown before tapping, and the assertions decode what StubServer received or read CaptureSDK's
 * result.
 */
package vn.renrirex.ekyc.kalapasdk

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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
import vn.renrirex.ekyc.capture.views.KLPLivenessProgressView
import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.camera.CameraConfig
import vn.renrirex.ekyc.core.camera.CameraSelectorSpec
import vn.renrirex.ekyc.core.config.KLPConstant
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.kalapasdk.FlowDriver.dialog
import vn.renrirex.ekyc.kalapasdk.FlowDriver.screenTexts
import vn.renrirex.ekyc.kalapasdk.FlowDriver.tap
import vn.renrirex.ekyc.kalapasdk.FlowDriver.waitUntil

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraStepsTest {
    private lateinit var server: StubServer
    private lateinit var host: FragmentActivity
    private lateinit var token: String

    @Before
    fun setUp() {
        server = StubServer.start(0)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The same token is used to start the flow and to look up that session's uploads on the
        // server.
        token = runBlocking {
            RenrirexSDK.getSession(server.baseUrl(), "Bearer key", KLPConstant.Flow.EKYC, true, false, false, true, listOf("CCCD")).token
        }
    }

    @After
    fun tearDown() {
        server.stop()
        // Cleared so that one test's picture does not carry into the next.
        System.clearProperty("renrirex.camera.image")
    }

    /** Makes the camera's picture: a [width] x [height] image file of one colour. */
    private fun cameraPicture(width: Int, height: Int, color: Int) {
        val file = File.createTempFile("camera", ".png")
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        // PNG is lossless, so the file holds exactly the one colour written here.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty("renrirex.camera.image", file.path)
    }

    /**
     * The session defaults to the token from setUp; pass another one to make the server refuse it.
     */
    private fun start(vararg steps: SDKStep, session: String = token): SDKHostActivity {
        return FlowDriver.start(host, RenrirexSDKConfig(server.baseUrl(), steps.toList()), session).get()
    }

    /**
     * Counts a view only when it is shown and fully opaque, so a button still fading in is not
     * tapped yet.
     */
    private fun SDKHostActivity.visible(id: Int) = findViewById<View>(id)?.let { it.isShown && it.alpha == 1f } == true

    /**
     * True only when the resumed fragment in nav_host is tagged with the step's name.
     */
    private fun SDKHostActivity.onStep(step: SDKStep) =
        supportFragmentManager.findFragmentById(R.id.nav_host)?.let { it.tag == step.name && it.isResumed } == true

    /** Takes the photo and goes on with it. */
    private fun capture(activity: SDKHostActivity, step: SDKStep) {
        waitUntil { activity.onStep(step) && activity.visible(R.id.btn_capture) }
        tap(activity, R.id.btn_capture)
        waitUntil { activity.visible(R.id.btn_next) }
        tap(activity, R.id.btn_next)
    }

    /**
     * Returns null when the bytes do not decode as an image.
     */
    private fun decoded(bytes: ByteArray) = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

    @Test
    fun frontAndBackPicturesAreShownRetakenAndUploadedUnderTheirSide() {
        cameraPicture(320, 200, Color.RED)
        val activity = start(SDKStep.FRONT, SDKStep.BACK)
        waitUntil { activity.onStep(SDKStep.FRONT) && activity.visible(R.id.btn_capture) }
        tap(activity, R.id.btn_capture)
        // After a shot the screen offers both next and retry, with the photo placed in the preview
        // image.
        waitUntil { activity.visible(R.id.btn_next) && activity.visible(R.id.btn_retry) }
        assertNotNull(activity.findViewById<android.widget.ImageView>(R.id.iv_preview_image)!!.drawable)
        tap(activity, R.id.btn_retry)
        // Retry returns to the capture state: the capture button is back and next is hidden.
        waitUntil { activity.visible(R.id.btn_capture) && !activity.visible(R.id.btn_next) }
        capture(activity, SDKStep.FRONT)
        capture(activity, SDKStep.BACK)
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val uploads = server.session(token).uploads()
        // The upload keys are checked in order, with FRONT before BACK.
        assertEquals(listOf("FRONT", "BACK"), uploads.keys.toList())
        val back = decoded(uploads.getValue("BACK"))
        assertEquals(320, back.width)
        // The 320 x 200 red picture keeps its width, and its colour is checked within a margin
        // rather than exactly.
        assertTrue(Color.red(back.getPixel(10, 10)) > 240 && Color.green(back.getPixel(10, 10)) < 16)
    }

    @Test
    fun selfieUsesTheFrontCameraAndIsUploadedAsTheSelfie() {
        cameraPicture(240, 320, Color.BLUE)
        val activity = start(SDKStep.SELFIE)
        waitUntil { activity.onStep(SDKStep.SELFIE) && activity.visible(R.id.btn_capture) }
        // Reads the camera service's private engine field, and then the engine's lastConfig, by
        // reflection, so renaming either field breaks this test.
        val engine = CaptureSDK.gatewayManager.cameraService.javaClass.getDeclaredField("engine").apply { isAccessible = true }
            .get(CaptureSDK.gatewayManager.cameraService)
        val config = engine.javaClass.getDeclaredField("lastConfig").apply { isAccessible = true }.get(engine) as CameraConfig
        // The selfie step binds the front camera.
        assertEquals(CameraSelectorSpec.FRONT, config.camera)
        capture(activity, SDKStep.SELFIE)
        waitUntil { activity.isFinishing }
        assertEquals(240, decoded(server.session(token).selfie()).width)
    }

    @Test
    fun theSelfieRingSetToAnotherVersionWhileAPartRunsStartsAtItsFirstPart() {
        val ring = KLPLivenessProgressView(host).apply { layout(0, 0, 200, 200) }
        // The ring moves into a part before its version changes; the drawn pixel then shows
        // whether the parts started over.
        ring.nextPart()
        ring.setLivenessVersion(KLPConstant.Liveness.ACTIVE)
        val drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).also { ring.draw(Canvas(it)) }
        // On the ring at 2 o'clock, inside the first of three parts: not done yet, so still grey.
        assertEquals(Color.LTGRAY, drawn.getPixel(176, 56))
    }

    @Test
    fun aWholeFlowEndsWithAConfirmResultListingWhatTheSessionReceived() {
        cameraPicture(320, 200, Color.GREEN)
        val activity = start(SDKStep.FRONT, SDKStep.BACK, SDKStep.SELFIE, SDKStep.CONFIRM)
        capture(activity, SDKStep.FRONT)
        capture(activity, SDKStep.BACK)
        capture(activity, SDKStep.SELFIE)
        waitUntil { activity.onStep(SDKStep.CONFIRM) }
        tap(activity, R.id.btn_next)
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = CaptureSDK.sdkState.result!!
        assertEquals(listOf("FRONT", "BACK"), result.documents.map { it.type })
        assertEquals(320, result.selfie?.width)
    }

    @Test
    fun aPictureThatIsNoImageOrThatTheServerRefusesCanBeTakenAgain() {
        System.setProperty("renrirex.camera.image", File.createTempFile("camera", ".png").apply { writeText("not an image") }.path)
        // A text file serves as the camera image, together with a session the server does not
        // know: first the decode fails, then the upload does.
        val activity = start(SDKStep.FRONT, session = "unknown session")
        waitUntil { activity.onStep(SDKStep.FRONT) && activity.visible(R.id.btn_capture) }
        tap(activity, R.id.btn_capture)
        FlowDriver.passTime(1000)
        // One second after the tap the screen still offers capture and no next, so the undecodable
        // picture is not used.
        assertTrue(activity.visible(R.id.btn_capture) && !activity.visible(R.id.btn_next))

        cameraPicture(320, 200, Color.RED)
        capture(activity, SDKStep.FRONT)
        waitUntil { dialog() != null }
        // The refused upload shows the session error text in a dialog.
        assertTrue(screenTexts(activity).contains("Phiên làm việc không hợp lệ"))
        FlowDriver.confirmDialog()
        tap(activity, R.id.btn_retry)
        capture(activity, SDKStep.FRONT)
        waitUntil { dialog() != null }
        // The second refusal also ends in a dialog, and the flow stays open for another try.
        assertTrue(!activity.isFinishing)
    }
}
