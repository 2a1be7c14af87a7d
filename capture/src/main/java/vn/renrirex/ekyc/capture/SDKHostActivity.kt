/*
 * Hosts an identity capture flow and returns its outcome to the launching activity through
 * setResult, with an "sdk_error" extra on failure or "nfc_success" on success. The intent's flow
 * type picks the driver. In the default flow a FlowOrchestrator decides the steps and sends UI
 * events that this host turns into fragments or dialogs. In the MRZ-NFC flow the host moves
 * between the MRZ and NFC fragments itself, using fragment result listeners. onCreate reads the
 * extras, registers the listeners and runs the device checks, and onResume then starts the chosen
 * flow at most once.
 */
package vn.renrirex.ekyc.capture

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import vn.renrirex.ekyc.capture.base.BaseActivity
import vn.renrirex.ekyc.capture.databinding.ActivitySdkHostBinding
import vn.renrirex.ekyc.capture.extension.showDialog
import vn.renrirex.ekyc.capture.fragment.BaseFragment
import vn.renrirex.ekyc.capture.fragment.FaceCaptureFragment
import vn.renrirex.ekyc.capture.fragment.IDCardCaptureFragment
import vn.renrirex.ekyc.capture.fragment.SampleFragment
import vn.renrirex.ekyc.capture.fragment.mrz.MrzFragment
import vn.renrirex.ekyc.capture.fragment.nfc.NfcFragment
import vn.renrirex.ekyc.capture.utils.PermissionUtils
import vn.renrirex.ekyc.common.extension.isNfcSupported
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.common.utils.RootUtils
import vn.renrirex.ekyc.core.flow.FlowOrchestrator
import vn.renrirex.ekyc.core.flow.UIEvent
import vn.renrirex.ekyc.core.gateway.action.UserAction
import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager
import vn.renrirex.ekyc.core.model.dto.RenrirexError
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.model.ui.DialogConfig

class SDKHostActivity : BaseActivity<ActivitySdkHostBinding>(ActivitySdkHostBinding::inflate, false) {

  /**
   * Assigned only in setupOrchestrator, which runs only in the default flow; the MRZ result
   * listener checks the flow type before reading it.
   */
  private lateinit var orchestrator: FlowOrchestrator

  /**
   * Kept so that setupOrchestrator, which runs later from onResume, can tell a fresh start from a
   * recreated screen.
   */
  private var savedInstanceState: Bundle? = null

  private var currentFragment: BaseFragment<*>? = null
  /**
   * Position in orchestrator.steps of the step on screen; showSteps sets it, and the MRZ result
   * listener reads it to see whether MRZ is the current step.
   */
  private var index: Int = 0
  private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
  private var flowType: String = FLOW_DEFAULT
  /**
   * Empty means no MRZ has been read yet; in the MRZ-NFC flow a non-empty value from the intent
   * makes the flow open on the NFC screen.
   */
  private var mrzLines = ""

  /**
   * Extra keys and flow-type values that the launching intent uses.
   */
  companion object {
    const val FLOW_DEFAULT = "default"
    const val FLOW_MRZ_NFC = "mrz_nfc"
    const val KEY_FLOW_TYPE = "flow_type"
    const val KEY_MRZ_LINES = "mrz_lines"
  }

  private var isOrchestratorInitialized = false
  /**
   * Set once a flow has begun or an error dialog is up, so later onResume calls start nothing.
   */
  private var isFlowStarted = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_sdk_host)

    this.savedInstanceState = savedInstanceState
    // A missing extra selects the default flow; the checks below read flowType, so it must be set
    // before them.
    flowType = intent.getStringExtra(KEY_FLOW_TYPE) ?: FLOW_DEFAULT
    mrzLines = intent.getStringExtra(KEY_MRZ_LINES) ?: ""

    setupFragmentResultListeners()

    performSecurityChecks()
  }

  private fun setupFragmentResultListeners() {
    supportFragmentManager.setFragmentResultListener(
      "mrz_request_key",
      this
    ) { _, bundle ->
      bundle.getString("mrz_result")?.let { result ->
        if (result.isNotEmpty()) {
          // This must be set before showNfcFragment, which builds the NFC fragment from mrzLines.
          // Empty results are ignored. In the default flow the MRZ step ends and the orchestrator
          // shows the next step.
          mrzLines = result
          if (flowType == FLOW_DEFAULT && orchestrator.steps[index] == SDKStep.MRZ) {
            CaptureSDK.gatewayManager.defaultGateway.emitAction(UserAction.Confirm)
          } else {
            showNfcFragment()
          }
        }
      }
    }

    supportFragmentManager.setFragmentResultListener(
      "nfc_to_mrz_request_key",
      this
    ) { _, bundle ->
      if (bundle.getBoolean("go_to_mrz", false)) {
        mrzLines = ""
        showMrzFragment()
      }
    }

    supportFragmentManager.setFragmentResultListener(
      "nfc_request_key",
      this
    ) { _, bundle ->
      // In the default flow the NFC step's gateway takes the chip data and the flow goes on.
      if (bundle.getBoolean("nfc_success", false) && flowType == FLOW_MRZ_NFC) {
        finishWithSuccess()
      }
    }

    supportFragmentManager.setFragmentResultListener(
      "nfc_not_supported_request_key",
      this
    ) { _, bundle ->
      if (bundle.getBoolean("nfc_not_supported", false)) {
        // Goes through finishWithError, so the caller gets the error after the dialog is
        // confirmed.
        finishWithError(SDKException.DEVICE_NOT_SUPPORTED)
      }
    }
  }

  /**
   * Opens the NFC screen with whatever mrzLines holds when it is called.
   */
  fun navigateToNfcFragment() {
    showNfcFragment()
  }

  override fun onResume() {
    super.onResume()

    // onResume runs again after every return to the foreground, including after the permission
    // dialog, so the flag makes the flow start only once. A failure that ends the screen sets it
    // too, so that no flow starts behind its dialog.
    if (!isFlowStarted && !isFinishing) {
      // The default flow goes straight to setupOrchestrator, which requests permissions itself;
      // the other flow checks permissions first.
      if (flowType == FLOW_DEFAULT) {
        setupOrchestrator()
      } else {
        checkPermissionsAndStart()
      }
      // Set even while a permission request is pending, so the onResume that follows the system
      // dialog does not start the flow again; the permission callback carries it on.
      isFlowStarted = true
    }
  }

  /**
   * Registered as a property initializer, since the Activity Result API requires registration
   * before the activity is started.
   */
  private val permissionsLauncher =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
      var permissionGranted = true
      // Only required permissions count. For example, {CAMERA=false} fails the flow, and extra
      // entries are ignored.
      permissions.entries.forEach {
        if (it.key in REQUIRED_PERMISSIONS && !it.value) {
          permissionGranted = false
        }
      }
      if (!permissionGranted) {
        Toast.makeText(baseContext, "Permission request denied", Toast.LENGTH_SHORT).show()
        finishWithError(SDKException.PERMISSION_DENIED)
      } else {
        if (flowType == FLOW_MRZ_NFC) {
          startMrzNfcFlow()
        } else {
          // In the default flow setupOrchestrator has already assigned the orchestrator before it
          // asks for permissions, so the first step can be read here.
          showSteps(orchestrator.steps.first())
        }
      }
    }

  /**
   * The checks run in this order: emulator, root, then NFC support for the MRZ-NFC flow only. Each
   * failure shows a dialog, and the activity finishes only from that dialog's callback; no flow
   * starts meanwhile.
   */
  private fun performSecurityChecks() {
    if (RootUtils.isRunningOnEmulator()) {
      finishWithError(SDKException.EMULATOR_DETECTED)
      return
    }

    if (RootUtils.isDeviceRooted(this)) {
      finishWithError(SDKException.ROOTED_DEVICE_DETECTED)
      return
    }

    if (flowType == FLOW_MRZ_NFC && !isNfcSupported()) {
      // Stops onResume from starting the MRZ-NFC flow behind the dialog.
      isFlowStarted = true
      showDialog(
        dialogConfig = DialogConfig(
          0,
          RenrirexLanguageManager.get(getString(R.string.klp_nfc_not_support))
        )
      ) {
        // Uses the same "sdk_error" key as finishWithError, so the caller reads errors in one
        // place.
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("sdk_error", SDKException.DEVICE_NOT_SUPPORTED))
        finish()
      }

      return
    }
  }

  private fun checkPermissionsAndStart() {
    // Guards against a second start; onResume calls this before it sets the flag.
    if (isFlowStarted) {
      return
    }

    if (PermissionUtils.allPermissionsGranted(this, REQUIRED_PERMISSIONS)) {
      if (flowType == FLOW_MRZ_NFC) {
        startMrzNfcFlow()
      } else {
        setupOrchestrator()
      }
    } else {
      requestPermissions()
    }
  }

  private fun startMrzNfcFlow() {
    if (isFinishing) return

    // A fragment already in nav_host (for example one restored after recreation) is kept, so a
    // repeat call does not stack a new MRZ or NFC screen.
    val existingFragment = supportFragmentManager.findFragmentById(R.id.nav_host)
    if (existingFragment != null) {
      Log.d("SDKHostActivity", "Fragment already exists, not recreating")
      return
    }

    if (mrzLines.isEmpty()) {
      showMrzFragment()
    } else {
      showNfcFragment()
    }
  }

  private fun showMrzFragment() {
    val mrzFragment = MrzFragment()
    val fragmentTransaction = supportFragmentManager.beginTransaction()

    fragmentTransaction.setCustomAnimations(
      R.anim.slide_right_to_left,
      0,
      R.anim.slide_right_to_left,
      0
    )
    // Replaces any fragment in nav_host and tags it so it can be found by tag; currentFragment
    // follows it for back handling.
    fragmentTransaction.replace(R.id.nav_host, mrzFragment, "MRZ_FRAGMENT")
    currentFragment = mrzFragment
    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
    fragmentTransaction.setReorderingAllowed(true)
    fragmentTransaction.commit()
  }

  private fun showNfcFragment() {
    // NfcFragment receives mrzLines as it stands at this moment, so the MRZ listener stores the
    // result before calling this.
    val nfcFragment = NfcFragment.newInstance(mrzLines)
    val fragmentTransaction = supportFragmentManager.beginTransaction()

    fragmentTransaction.setCustomAnimations(
      0,
      R.anim.slide_left_to_right,
      0,
      R.anim.slide_left_to_right
    )
    fragmentTransaction.replace(R.id.nav_host, nfcFragment, "NFC_FRAGMENT")
    currentFragment = nfcFragment
    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
    fragmentTransaction.setReorderingAllowed(true)
    fragmentTransaction.commit()
  }

  private fun next() {
    Log.v("orchestrator onNext: " + orchestrator.steps[index])
    // For example, with three steps and index 2, index becomes 3, no step remains, and the flow
    // ends with success.
    index++
    if (index < orchestrator.steps.size) {
      showSteps(orchestrator.steps[index])
    } else {
      finishWithSuccess()
    }
  }

  /**
   * Clears the progress flags, the MRZ data and the step position.
   */
  private fun resetFlowState() {
    isFlowStarted = false
    isOrchestratorInitialized = false
    mrzLines = ""
    currentFragment = null
    index = 0
  }

  internal fun finishWithSuccess() {
    Log.i("SDKHostActivity finishWithSuccess")
    resetFlowState()
    // Both flows report success with the same "nfc_success" extra.
    setResult(Activity.RESULT_OK, Intent().putExtra("nfc_success", true))
    finish()
  }

  fun finishWithError(exception: SDKException) {
    // The dialog takes its colours from the SDK's configuration; without one the error goes back
    // at once.
    if (!CaptureSDK.ready()) {
      setResult(Activity.RESULT_CANCELED, Intent().putExtra("sdk_error", exception))
      finish()
      return
    }
    isFlowStarted = true
    // Any language other than "vi" (for example "en" or "fr") gets the English message.
    val isVietnamese = CaptureSDK.sdkConfig.language == "vi"

    val message = when {
      isVietnamese -> exception.code.vi
      else -> exception.code.en
    }

    showDialog(
      dialogConfig = DialogConfig(
        0,
        RenrirexLanguageManager.get(message)
      )
    ) {
      setResult(Activity.RESULT_CANCELED, Intent().putExtra("sdk_error", exception))
      finish()
    }
  }

  /**
   * Shows a dialog whose callback does nothing, so after a recoverable error the flow stays on the
   * current step.
   */
  internal fun showRetrySnack(error: RenrirexError) {
    Log.e("SDKHostActivity showRetrySnack", error.rawMessage)
    showDialog(
      dialogConfig = DialogConfig(
        0,
        RenrirexLanguageManager.get(error.rawMessage)
      )
    ) { }
  }

  override fun onBackPressed() {
    // Back reaches the fragment's back callback (its onNavigateBack) only while it is attached and
    // the activity is not finishing. Otherwise the default back handling applies.
    if (currentFragment?.let {
        it.isAdded && !isFinishing
      } == true
    ) {
      super.onBackPressed()
    } else {
      super.onBackPressed()
    }
  }

  internal fun showSteps(step: SDKStep) {
    // FRONT and BACK share IDCardCaptureFragment, SELFIE and LIVENESS share FaceCaptureFragment;
    // each gets the step name to tell them apart, and any other step gets SampleFragment.
    val fragment: BaseFragment<*> = when (step) {
      SDKStep.FRONT, SDKStep.BACK -> IDCardCaptureFragment.new(step.name)
      SDKStep.SELFIE, SDKStep.LIVENESS -> FaceCaptureFragment.new(step.name)
      SDKStep.MRZ -> MrzFragment()
      SDKStep.NFC -> NfcFragment.newInstance(mrzLines)
      else -> SampleFragment.new(step.name)

    }
    // indexOf gives the first match, so a step listed twice always maps to its first position.
    index = orchestrator.steps.indexOf(step)
    val transaction = supportFragmentManager.beginTransaction()
      .setCustomAnimations(
        R.anim.slide_right_to_left,
        R.anim.slide_left_to_right
      )
    // An empty container (the first step) takes an add; after that each step replaces the fragment
    // on screen, and the transaction is tagged with the step name.
    currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as BaseFragment<*>?

    if (currentFragment == null) {
      transaction.add(R.id.nav_host, fragment, step.name)
      currentFragment = fragment
      Log.v("SDKHostActivity", "Adding fragment for step: ${step.name}")
    } else {
      transaction.replace(R.id.nav_host, fragment, step.name)
      currentFragment = fragment
      Log.v("SDKHostActivity", "Replacing fragment for step: ${step.name}")
    }

    transaction.commit()
  }

  override fun setupViews() {
  }

  override fun setupActions() {
  }

  /**
   * onConfirm runs only from the dialog's callback, so ending the flow is left to the caller.
   */
  fun showEndEkyc(onConfirm: () -> Unit) {
    showDialog(
      dialogConfig = DialogConfig(
        R.string.klp_exit_confirm_title,
        RenrirexLanguageManager.get(getString(R.string.klp_exit_confirm_message)),
        mediaResId = R.drawable.klp_ic_leave_ekyc
      )
    ) {
      onConfirm.invoke()
    }
  }

  private fun requestPermissions() {
    permissionsLauncher.launch(REQUIRED_PERMISSIONS)
  }

  private fun setupOrchestrator() {
    if (isOrchestratorInitialized) {
      return
    }

    // Without a ready SDK there is no orchestrator to run, so the screen ends with a configuration
    // error.
    if (!CaptureSDK.ready()) {
      finishWithError(SDKException.CONFIGURATION_NOT_INITIALIZED)
      return
    }

    orchestrator = CaptureSDK.orchestrator

    // One coroutine runs the orchestrator, and the other collects its UI events and maps each one
    // to a host action. The run starts once for the flow and goes on for a recreated screen, whose
    // restored step is the one it awaits; the collector ends with the screen that started it.
    if (this.savedInstanceState == null) CoroutineScope(Dispatchers.Main).launch {
      CaptureSDK.orchestrator.run(CaptureSDK.sdkState)
    }

    // Route orchestrator UI events to the host
    lifecycleScope.launch {
      orchestrator.uiMessenger.events.collect { ev ->
        when (ev) {
          is UIEvent.ShowStep -> showSteps(ev.sdkStep)

          is UIEvent.Error -> showRetrySnack(ev.error)

          is UIEvent.Fatal -> finishWithError(ev.code)

          is UIEvent.Done -> finishWithSuccess()
        }
      }
    }
    // On a recreated screen the fragment manager restores the shown step, so neither the first
    // step nor a permission request is repeated.
    if (this.savedInstanceState == null) {
      if (PermissionUtils.allPermissionsGranted(this, REQUIRED_PERMISSIONS)) {
        showSteps(orchestrator.steps.first())
      } else {
        requestPermissions()
      }
    }

    // Set only after a full setup; the early returns leave it false.
    isOrchestratorInitialized = true
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)

    // New intents reach the NFC fragment only while one is shown (in either flow). Otherwise
    // nothing handles them.
    val nfcFragment =
      supportFragmentManager.findFragmentById(R.id.nav_host) as? NfcFragment
    nfcFragment?.onNewIntent(intent)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Removes the same four keys that setupFragmentResultListeners registered.
    supportFragmentManager.clearFragmentResultListener("nfc_request_key")
    supportFragmentManager.clearFragmentResultListener("nfc_to_mrz_request_key")
    supportFragmentManager.clearFragmentResultListener("nfc_not_supported_request_key")
    supportFragmentManager.clearFragmentResultListener("mrz_request_key")
  }
}
