/*
 * Drives the NFC chip read of an ID card. It takes MRZ text from its arguments and feeds it to an
 * InternalNfcReader, wraps that reader in an NfcSdk, and collects the SDK's result flow while the
 * fragment is at least STARTED. A successful read is posted as a fragment result under
 * REQUEST_KEY_NFC. A return to MRZ capture is posted under REQUEST_KEY_NFC_TO_MRZ when the card
 * does not match the MRZ or no MRZ was given. A broadcast receiver keeps isNfcEnabled in step with
 * the adapter, and the host activity must forward NFC intents through onNewIntent.
 */
package vn.renrirex.ekyc.capture.fragment.nfc

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.nfc.NfcAdapter
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenStarted

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.R as CaptureR
import vn.renrirex.ekyc.capture.databinding.ActivityNfcBinding
import vn.renrirex.ekyc.capture.di.SDKComponentImpl
import vn.renrirex.ekyc.capture.extension.showDialog
import vn.renrirex.ekyc.capture.fragment.BaseFragment
import vn.renrirex.ekyc.capture.fragment.sub.SnackbarFragment
import vn.renrirex.ekyc.capture.views.IndicatorProgressView as ProgressView
import vn.renrirex.ekyc.common.extension.isNfcEnabled
import vn.renrirex.ekyc.common.extension.navigateToNfcSetting
import vn.renrirex.ekyc.core.R
import vn.renrirex.ekyc.core.callback.NFCListenerManager
import vn.renrirex.ekyc.core.extension.toKLPLanguage
import vn.renrirex.ekyc.core.model.ui.DialogConfig
import vn.renrirex.ekyc.core.nfc.NfcSdk
import vn.renrirex.ekyc.core.nfc.result.NfcErrorType
import vn.renrirex.ekyc.core.nfc.result.NfcResult
import vn.renrirex.internal_nfc.InternalNfcReader
import vn.renrirex.internal_nfc.NfcReaderCallback

class NfcFragment : BaseFragment<ActivityNfcBinding>(ActivityNfcBinding::inflate) {
  private var nfcSdk: NfcSdk? = null
  private var internalNfcReader: InternalNfcReader? = null
  /**
   * Empty means no MRZ was supplied. In that case initializeNfcSdk builds the reader but creates
   * no NfcSdk and no collector, and the start button routes to MRZ capture.
   */
  private var mrzLines: String = ""
  /**
   * Set only by initNfcWithMrzData after the reader has received MRZ text, and cleared by
   * cleanupNfcSdk; startNfcReading refuses to read while it is false.
   */
  private var isNfcInitialized = false
  /**
   * Stops the wrong-ID dialog from stacking when onWrongCccdId fires repeatedly. It is cleared by
   * the dialog's button, by onReadingNfcDismiss and in onDestroy.
   */
  private var isShowingWrongIdDialog = false
  /**
   * Seeded from the adapter in setupViews, then updated by nfcStateReceiver on every adapter state
   * broadcast.
   */
  private var isNfcEnabled = false
  private var isReceiverRegistered = false
  /**
   * Kept so that cleanupNfcSdk can cancel result collection before the SDK reference is dropped.
   */
  private var nfcCollectorJob: Job? = null

  companion object {
    const val ARG_MRZ_LINES = "arg_mrz_lines"

    const val REQUEST_KEY_NFC = "nfc_request_key"
    const val BUNDLE_KEY_NFC_SUCCESS = "nfc_success"

    const val REQUEST_KEY_NFC_TO_MRZ = "nfc_to_mrz_request_key"
    const val BUNDLE_KEY_GO_TO_MRZ = "go_to_mrz"

    const val REQUEST_KEY_NFC_NOT_SUPPORTED = "nfc_not_supported_request_key"
    const val BUNDLE_KEY_NFC_NOT_SUPPORTED = "nfc_not_supported"

    /**
     * The MRZ string is stored under ARG_MRZ_LINES and read back in setupViews.
     */
    fun newInstance(mrzLines: String): NfcFragment {
      return NfcFragment().apply {
        arguments = Bundle().apply {
          putString(ARG_MRZ_LINES, mrzLines)
        }
      }
    }
  }

  /**
   * Lazy, so that the instance registered in setupViews is the same one unregistered in
   * onDestroyView.
   */
  private val nfcStateReceiver by lazy {
    NfcStateReceiver(object : NfcStateReceiver.Listener {
      override fun onNfcStateChanged(enabled: Boolean) {
        isNfcEnabled = enabled
      }
    })
  }

  override fun setupViews() {
    // The MRZ must be stored before initializeNfcSdk runs, because that method skips SDK creation
    // while mrzLines is empty.
    arguments?.getString(ARG_MRZ_LINES)?.let {
      mrzLines = it
      Log.d("NfcFragment", "MRZ received (len=${it.length})")
    }

    val currentActivity = activity ?: return
    initializeNfcSdk()

    val filter = IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
    currentActivity.registerReceiver(nfcStateReceiver, filter)
    // This flag lets onDestroyView skip unregistering when setupViews returned early because there
    // was no activity.
    isReceiverRegistered = true

    // Read after registration, so a state change broadcast after this point still updates the
    // flag.
    isNfcEnabled = currentActivity.isNfcEnabled()
  }

  /**
   * Cancels the collector first, so nothing keeps consuming the SDK's results, then releases the
   * reader. Afterwards startNfcReading reports the fragment as not initialized.
   */
  private fun cleanupNfcSdk() {
    nfcCollectorJob?.cancel()
    nfcCollectorJob = null

    internalNfcReader?.cleanup()
    internalNfcReader = null

    nfcSdk = null
    isNfcInitialized = false
  }

  /**
   * NFC intents reach the reader only through this call; they are dropped while no reader exists.
   */
  fun onNewIntent(intent: Intent) {
    internalNfcReader?.onNewIntent(intent)
  }

  private fun initializeNfcSdk() {
    // Cleaning up first means a repeated call replaces the reader and collector instead of leaving
    // a second pair running.
    cleanupNfcSdk()

    val currentActivity = activity ?: run {
      Log.e("NfcFragment", "Activity is null")
      return
    }

    internalNfcReader = InternalNfcReader(
      currentActivity,
      object : NfcReaderCallback {
        override fun onWrongCccdId() {
          if (isShowingWrongIdDialog) {
            Log.d("NfcFragment", "Dialog already showing")
            return
          }

          viewLifecycleOwner.lifecycleScope.launch {
            // Defers the dialog until the fragment is at least STARTED, once; the view scope
            // cancels it when the view goes away.
            this@NfcFragment.whenStarted {
              // Rechecked after the wait, since the view may be gone or another dialog may have
              // been shown meanwhile.
              if (!isAdded || isDetached || view == null || isShowingWrongIdDialog) return@whenStarted

              isShowingWrongIdDialog = true
              activity?.showDialog(
                DialogConfig(
                  R.string.klp_nfc_error_wrong_id_card,
                  "${context?.getString(CaptureR.string.klp_external_nfc_invalid_mrz)}".toKLPLanguage(),
                  CaptureR.string.klp_button_retry,
                  null,
                  isCancellable = false
                )
              ) {
                // The flag is reset before startMrz so that a later wrong card can show the dialog
                // again.
                isShowingWrongIdDialog = false
                startMrz()
              }
            }
          }
        }

        override fun onReadingNfcDismiss() {
          isShowingWrongIdDialog = false
        }
      },
      CaptureSDK.sdkConfig.sdkUI
    )

    if (mrzLines.isEmpty()) return

    initNfcWithMrzData(mrzLines)
    val reader = internalNfcReader ?: return
    // The SDK wraps the same reader that startNfcReading drives directly.
    nfcSdk = NfcSdk(reader).apply { attachTo(this@NfcFragment) }
    Log.d("NfcFragment", "NFC SDK created")

    // repeatOnLifecycle cancels collection when the fragment drops below STARTED and restarts it
    // on return; the outer job belongs to the view lifecycle scope.
    nfcCollectorJob = viewLifecycleOwner.lifecycleScope.launch {
      this@NfcFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val sdk = nfcSdk
        if (sdk == null) {
          Log.w("NfcFragment", "SDK is null")
          return@repeatOnLifecycle
        }

        sdk.nfcResult.collect { handleNfcResult(it) }
      }
    }
  }

  private fun handleNfcResult(result: NfcResult) {
    // Results can still arrive after the view is gone; posting fragment results or routing to MRZ
    // then is skipped.
    if (!isAdded || isDetached || view == null) {
      Log.w("NfcFragment", "Fragment invalid state")
      return
    }

    when (result) {
      is NfcResult.Available -> {
        Log.d("NfcFragment", "NFC Available")
        // An Available result starts the read through the SDK without waiting for the button.
        nfcSdk?.readCard()
      }

      is NfcResult.Failure -> {
        Log.e("NfcFragment", "NFC Failure: ${result.error}")
        NFCListenerManager.listener?.onNfcReadError(result.error)
        // Only the wrong-card error routes back to MRZ capture; every other failure is only
        // reported to the listener.
        if (result.error == NfcErrorType.WRONG_CCCDID) {
          this.startMrz()
        }
      }

      is NfcResult.Idling -> Log.d("NfcFragment", "NFC Idling")
      is NfcResult.StartProcess -> Log.d("NfcFragment", "NFC Start Process")
      is NfcResult.Success -> {
        NFCListenerManager.listener?.onNfcReadSuccess(result.data)
        // The listener is cleared right after the success callback, so it is not notified again.
        NFCListenerManager.clearListener()
        setFragmentResult(
          REQUEST_KEY_NFC,
          bundleOf(BUNDLE_KEY_NFC_SUCCESS to true)
        )
      }
    }
  }

  override fun customizeViews() {
    // Without an initialized SDK component, the location text keeps its default colour and has no
    // click action.
    if (SDKComponentImpl.isInitialized) {
      val config = SDKComponentImpl.sdkConfig
      binding.tvNfcLocation.setTextColor(Color.parseColor(config.sdkUI.mainColor))
      binding.tvNfcLocation.setOnClickListener {
        lifecycleScope.launch {
          val currentActivity = activity ?: return@launch
          ProgressView.showProgress(currentActivity)
          val nfcLocationResp = CaptureSDK.getNFCLocation()
          // A null response only hides the progress view. A missing error code is passed as 0 and
          // a missing image as an empty string.
          nfcLocationResp?.let {
            SnackbarFragment.showOnce(
              childFragmentManager,
              config.sdkUI,
              it.error?.code ?: 0,
              it.data?.image ?: ""
            )
          }
          ProgressView.hideProgress()
        }
      }
    }
  }

  private fun initNfcWithMrzData(mrzData: String) {
    internalNfcReader?.init(mrzData)
    isNfcInitialized = true
  }

  override fun setupActions() {
    binding.btnStartVerifying.setOnClickListener {
      when {
        // Branches are tried in order. NFC on with MRZ present starts reading, a blank MRZ goes to
        // MRZ capture whatever the NFC state, and NFC off opens system settings.
        isNfcEnabled && mrzLines.isNotBlank() -> startNfcReading()
        mrzLines.isBlank() -> this.startMrz()
        !isNfcEnabled -> {
          activity?.navigateToNfcSetting()
          showToast("Please enable NFC to start verifying.")
        }

        else -> showToast("NFC is not ready yet. Please wait.")
      }
    }

    binding.btnClose.setOnClickListener {
      Log.d("NfcFragment", "Close clicked")
      onNavigateBack()
    }
  }

  private fun startNfcReading() {
    if (!isNfcInitialized) {
      Log.w("NfcFragment", "Not initialized")
      showToast("NFC is not ready. Please wait.")
      return
    }

    val reader = internalNfcReader ?: run {
      Log.e("NfcFragment", "Reader is null!")
      showToast("NFC error. Please try again.")
      return
    }

    // Reading goes straight through the reader rather than through nfcSdk.
    reader.readCard()
  }

  private fun startMrz() {
    // Fragment results are posted only while the fragment is attached with a live view.
    if (!isAdded || isDetached || view == null) return

    Log.d("NfcFragment", "Starting MRZ")
    setFragmentResult(REQUEST_KEY_NFC_TO_MRZ, bundleOf(BUNDLE_KEY_GO_TO_MRZ to true))
  }

  override fun onDestroyView() {
    super.onDestroyView()

    if (isReceiverRegistered) {
      try {
        // Failures are logged, and the flag then stays true.
        activity?.unregisterReceiver(nfcStateReceiver)
        isReceiverRegistered = false
      } catch (e: Exception) {
        Log.e("NfcFragment", "Error unregistering receiver", e)
      }
    }

    cleanupNfcSdk()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clears the guard so that a dialog cut off by destruction does not block later dialogs on
    // this instance.
    isShowingWrongIdDialog = false
  }

  private fun showToast(message: String) {
    context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
  }
}
