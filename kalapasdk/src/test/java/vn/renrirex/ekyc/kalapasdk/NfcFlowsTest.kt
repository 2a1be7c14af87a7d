/*
 * Tests the NFC chip-reading SDK under Robolectric, both headless and with its screens, against a
 * local StubServer and a StubChip. setUp starts the server, grants camera permission, reports NFC
 * hardware as present and on, and builds a plain host activity. build and withUI start the SDK
 * from that host. A chip read is simulated by handing the SDK a tech-discovered intent that
 * carries the chip's tag. The listener stores every outcome in data, successes and errors, and the
 * tests assert on those fields together with the screens and activity results.
 */
package vn.renrirex.ekyc.kalapasdk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.provider.Settings
import android.widget.ImageView
import androidx.camera.view.PreviewView
import androidx.fragment.app.FragmentActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.jmrtd.lds.icao.DG1File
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNfcAdapter
import stubs.nfcchip.ShadowChipIsoDep
import stubs.nfcchip.StubChip
import stubs.server.StubServer
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.capture.SDKHostActivity
import vn.renrirex.ekyc.capture.fragment.sub.SnackbarFragment
import vn.renrirex.ekyc.capture.views.IndicatorProgressView
import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.callback.RenrirexNFCListener
import vn.renrirex.ekyc.core.model.dto.NFCRawData
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKResultCode
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.nfc.result.NfcErrorType
import vn.renrirex.ekyc.kalapasdk.FlowDriver.tap
import vn.renrirex.ekyc.kalapasdk.FlowDriver.waitUntil

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowChipIsoDep::class])
class NfcFlowsTest {
    private lateinit var server: StubServer
    private lateinit var host: FragmentActivity
    private var data: NFCRawData? = null
    private var successes = 0
    private val errors = mutableListOf<NfcErrorType>()

    /**
     * JUnit creates a fresh instance for each test, so data, successes and errors start empty
     * every time.
     */
    private val listener = object : RenrirexNFCListener {
        override fun onNfcReadSuccess(data: NFCRawData) {
            this@NfcFlowsTest.data = data
            successes++
        }

        override fun onNfcReadError(error: NfcErrorType) {
            errors += error
        }
    }

    /** A TD1 MRZ of a Vietnamese ID card (one 90-character string) with valid check digits. */
    private fun mrz(id: String): String {
        // This is the MRZ check digit: weights 7, 3, 1 repeat, digits count at face value, '<'
        // counts as 0 and letters count from A = 10; for example check("900115") is (63+0+0+7+3+5)
        // % 10 = 8.
        fun check(s: String) = s.mapIndexed { i, c ->
            (if (c.isDigit()) c - '0' else if (c == '<') 0 else c - 'A' + 10) * intArrayOf(7, 3, 1)[i % 3]
        }.sum() % 10
        // The document number is the last nine digits of the ID, so "079090001234" gives
        // "090001234".
        val doc = id.takeLast(9)
        // This builds 5 + 9 + 1 + 12 + 2 + 1 = 30 characters, which is one full TD1 line.
        val line1 = "IDVNM$doc${check(doc)}$id<<${check(id)}"
        // Birth date with its check digit, sex and expiry with its check digit, nationality and 11
        // fillers make 29 characters, and the composite digit appended below completes the line.
        val line2 = "900115" + check("900115") + "M300115" + check("300115") + "VNM" + "<".repeat(11)
        // The composite check covers line1 after its first five characters, plus the two date
        // blocks and the fillers of line2, skipping sex and nationality. The name line is padded
        // to 30, so the whole MRZ is 90 characters.
        return line1 + line2 + check(line1.substring(5) + line2.substring(0, 7) + line2.substring(8, 15) + line2.substring(18)) +
            "NGUYEN<<VAN<A".padEnd(30, '<')
    }

    @Before
    fun setUp() {
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        nfc(enabled = true)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Thread.sleep(850) // the SDK refuses a second start within 800 ms
    }

    @After
    fun tearDown() = server.stop()

    private fun nfc(enabled: Boolean) = shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(enabled)

    private fun build(mrzLines: String) = RenrirexNFCSDK.builder()
        .setSdkConfig(RenrirexSDKConfig(server.baseUrl(), listOf(SDKStep.MRZ, SDKStep.NFC)))
        .setListener(listener)
        .setMrzLines(mrzLines)
        .setBaseUrl(server.baseUrl())
        .build()

    private fun tagIntent(chip: StubChip) = Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, chip.tag())

    private fun withUI(mrzLines: String): ActivityController<SDKHostActivity> {
        val sdk = build(mrzLines)
        host.lifecycleScope.launch { sdk.startWithUI(host) }
        return FlowDriver.openStarted(host)
    }

    /**
     * A screen counts as shown only once its fragment in nav_host carries that tag and is resumed,
     * so waits do not pass while a transition is still under way.
     */
    private fun SDKHostActivity.shown(tag: String) =
        supportFragmentManager.findFragmentById(R.id.nav_host)?.let { it.tag == tag && it.isResumed } == true

    @Test
    fun withoutUIReadsTheChipOfTheGivenMrzOnce() {
        val mrz = mrz("079090001234")
        val chip = StubChip(mrz)
        val sdk = build(mrz.chunked(30).joinToString("\n")) // the MRZ's three lines
        sdk.startWithoutUI(host)
        // The tag intent is delivered only after nfcSdk is set, once the headless start has
        // produced a reader.
        waitUntil { sdk.nfcSdk != null }
        sdk.onNewIntent(tagIntent(chip))
        waitUntil { data != null }
        assertEquals(1, successes)
        val dg1 = DG1File(data!!.dg1.inputStream())
        // DG1's MRZ prints with line breaks, so they are removed before comparing it with the
        // 90-character string.
        assertEquals(mrz, dg1.mrzInfo.toString().replace("\n", ""))
        assertEquals(chip.files[0x010D]?.toList(), data!!.dg13.toList())
    }

    @Test
    fun withoutUIRefusesABadMrzAndAnotherCardsChip() {
        val good = mrz("079090001234")
        val badCheck = good.substring(0, 29) + ((good[29] - '0' + 1) % 10) + good.substring(30)
        val chip = StubChip(good)
        build(badCheck).startWithoutUI(host)
        // The error is asserted with no waiting, so the bad MRZ is rejected during startWithoutUI
        // itself.
        assertEquals(listOf(NfcErrorType.WRONG_CCCDID), errors)

        // The second start has to clear the 800 ms start lock described in setUp.
        Thread.sleep(850)
        // The SDK expects ID ...5678 while the chip holds ...1234, so reading it must add a second
        // WRONG_CCCDID and never reach success.
        val sdk = build(mrz("079090005678"))
        sdk.startWithoutUI(host)
        waitUntil { sdk.nfcSdk != null }
        sdk.onNewIntent(tagIntent(chip))
        waitUntil { errors.size > 1 }
        assertEquals(NfcErrorType.WRONG_CCCDID, errors[1])
        assertEquals(null, data)
    }

    @Test
    fun withUIReadsTheChipFromTheNfcScreenAndNfcOffOpensTheSettings() {
        val mrz = mrz("079090001234")
        // With NFC off, the first tap on the start button has to send the user to the NFC
        // settings.
        nfc(enabled = false)
        val controller = withUI(mrz)
        val activity = controller.get()
        waitUntil { activity.shown("NFC_FRAGMENT") }
        tap(activity, R.id.btn_start_verifying)
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        nfc(enabled = true)
        activity.sendBroadcast(Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_ON))
        // This lets the state-change broadcast reach the screen before the button is tapped again.
        FlowDriver.passTime(10)
        tap(activity, R.id.btn_start_verifying)
        val chip = StubChip(mrz)
        controller.newIntent(tagIntent(chip))
        waitUntil { activity.isFinishing }
        assertNotNull(data)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun withUIOnADeviceWithoutNfcOnlyItsDialogShowsAndEndsTheFlow() {
        ShadowNfcAdapter.setNfcHardwareExists(false)
        val activity = withUI(mrz("079090001234")).get()
        waitUntil { FlowDriver.dialog() != null }
        // The extra time lets any delayed navigation run, so the assertion below proves that no
        // screen ever opened behind the dialog.
        FlowDriver.passTime(1000)
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.nav_host))
        FlowDriver.confirmDialog()
        assertTrue(activity.isFinishing)
        val error = shadowOf(activity).resultIntent.getSerializableExtra("sdk_error") as SDKException
        assertEquals(SDKResultCode.DEVICE_NOT_SUPPORTED, error.code)
    }

    @Test
    fun withUIAndNoMrzTheMrzScreenOpensWithItsCameraAndBackGoesToNfc() {
        // The MRZ screen's camera and OCR need ML Kit's context, which no manifest provider
        // creates here.
        FlowDriver.startMlKit()
        // An empty MRZ leaves nothing to read from, so the flow opens the MRZ screen first.
        val activity = withUI("").get()
        waitUntil { activity.shown("MRZ_FRAGMENT") }
        val preview = activity.findViewById<PreviewView>(R.id.previewView)!!
        assertTrue(preview.isShown)
        tap(activity, R.id.btnBack)
        waitUntil { activity.shown("NFC_FRAGMENT") }
    }

    @Test
    fun theNfcLocationLinkShowsTheServersPicture() {
        val activity = withUI(mrz("079090001234")).get()
        waitUntil { activity.shown("NFC_FRAGMENT") }
        // FlowDriver.tap looks in a showing dialog first, so any dialog over the NFC screen is
        // cancelled to let the tap reach the screen's link.
        FlowDriver.dialog()?.cancel()
        tap(activity, R.id.tvNfcLocation)
        val nfcScreen = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        // The sheet is waited on until it has a view, because its image can only be checked after
        // the view exists.
        waitUntil { nfcScreen.childFragmentManager.findFragmentByTag("SnackbarFragment")?.view != null }
        val sheet = nfcScreen.childFragmentManager.findFragmentByTag("SnackbarFragment") as SnackbarFragment
        assertNotNull(sheet.requireView().findViewById<ImageView>(R.id.iv_nfc_position)!!.drawable)
    }

    @Test
    fun aProgressShownAgainBeforeTheLastOneClosesLeavesOnlyTheNewOne() {
        IndicatorProgressView.showProgress(host)
        val first = ShadowDialog.getLatestDialog()
        IndicatorProgressView.hideProgress()
        IndicatorProgressView.showProgress(host)
        val second = ShadowDialog.getLatestDialog()
        // This lets delayed dismiss work run, so a late close of the first dialog cannot also
        // close the second one.
        FlowDriver.passTime(1000)
        assertTrue(!first.isShowing && second.isShowing)
        // forceClose makes sure no progress dialog stays showing after the test ends.
        IndicatorProgressView.hideProgress(forceClose = true)
    }

    @Test
    fun theDefaultFlowReadsTheChipInItsNfcStepAndGoesOn() {
        FlowDriver.startMlKit()
        val mrz = mrz("079090001234")
        // FlowDriver.start also passes 1000 ms, so the start lock is already released when the
        // flow begins.
        val controller = FlowDriver.start(host, RenrirexSDKConfig(server.baseUrl(), listOf(SDKStep.MRZ, SDKStep.NFC, SDKStep.CONFIRM)), "session")
        val activity = controller.get()
        // The default flow tags its screens "MRZ", "NFC" and "CONFIRM", unlike the "..._FRAGMENT"
        // tags used by startWithUI.
        waitUntil { activity.shown("MRZ") }
        // What the MRZ screen reports once its OCR has read the three lines (native OCR needs a device).
        activity.supportFragmentManager.setFragmentResult("mrz_request_key", bundleOf("mrz_result" to mrz.chunked(30).joinToString("\n")))
        waitUntil { activity.shown("NFC") }
        tap(activity, R.id.btn_start_verifying)
        controller.newIntent(tagIntent(StubChip(mrz)))
        waitUntil { activity.shown("CONFIRM") }
        assertNotNull(CaptureSDK.sdkState.nfcData)
    }
}
