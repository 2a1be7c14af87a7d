/*
 * Drives one identity-card chip reading session. Builder creates the session, and it starts either
 * through SDKHostActivity (startWithUI) or directly in the caller's activity (startWithoutUI).
 * Both paths pass a shared debounce. Then init loads preferences, hardware info and a language
 * map, publishes the listener to NFCListenerManager, and wires CaptureSDK and SDKComponentImpl.
 * The headless path checks the MRZ text, wraps an InternalNfcReader in NfcSdk and collects its
 * result flow while the activity is STARTED, turning each result into listener callbacks. Success
 * or failure ends the session through cleanupNfcResources, and building a new instance cleans up
 * the one built before it.
 */
package vn.renrirex.ekyc.kalapasdk

import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import vn.renrirex.ekyc.api.manager.LanguageService
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.SDKHostActivity
import vn.renrirex.ekyc.capture.di.SDKComponentImpl
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.common.config.RenrirexHardware
import vn.renrirex.ekyc.common.utils.PreferencesUtils
import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.callback.RenrirexNFCListener
import vn.renrirex.ekyc.core.callback.NFCListenerManager
import vn.renrirex.ekyc.core.config.KLPConstant
import vn.renrirex.ekyc.core.flow.InMemoryFlowMessenger
import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKResultCode
import vn.renrirex.ekyc.core.model.result.SDKState
import vn.renrirex.ekyc.core.nfc.NfcSdk
import vn.renrirex.ekyc.core.nfc.result.NfcErrorType
import vn.renrirex.ekyc.core.nfc.result.NfcResult
import vn.renrirex.ekyc.internal_camera.service.CameraServiceImpl
import vn.renrirex.ekyc.kalapasdk.manager.RenrirexSDKDetectionManager
import vn.renrirex.ekyc.kalapasdk.manager.RenrirexSDKGatewayManager
import vn.renrirex.internal_nfc.InternalNfcReader
import vn.renrirex.internal_nfc.NfcReaderCallback

/**
 * Instances come only from Builder.build, which copies its settings into the private fields below;
 * afterwards only the cleanup paths change them, clearing listener, sdkConfig and mrzLines.
 */
class RenrirexNFCSDK private constructor() {
    /**
     * Receives every error and success callback; it is nulled after a success and by cleanup,
     * after which callbacks are dropped without notice.
     */
    internal var listener: RenrirexNFCListener? = null



    private var sdkConfig: RenrirexSDKConfig? = null
    /**
     * Lines are separated by a newline or by a literal backslash-n. cleanupNfcResources empties
     * it, and only Builder sets it, so a later startWithoutUI on this instance reports
     * WRONG_CCCDID.
     */
    private var mrzLines: String = ""
    /**
     * Used only when fetching the language map; defaults to the sandbox environment.
     */
    private var baseURL: String = KLPConstant.Environment.SANDBOX.baseURL

    internal var nfcSdk: NfcSdk? = null
    private var internalNfcReader: InternalNfcReader? = null
    private var nfcCollectorJob: Job? = null
    private var isNfcInitialized = false
    private var lifecycleObserver: LifecycleEventObserver? = null

    /**
     * With no config it reports UNKNOWN and stops. Otherwise it publishes this instance's listener
     * to NFCListenerManager, which handleNfcResult compares against so the same listener is not
     * notified twice.
     */
    private suspend fun init(activity: FragmentActivity) {
        val config = sdkConfig
        if (config == null) {
            Log.e("RenrirexNFCSDK", "SDK config is null, cannot initialize")
            // Thông báo lỗi nếu config null
            listener?.onNfcReadError(NfcErrorType.UNKNOWN)
            return
        }

        // Initialize SDK core components
        PreferencesUtils.init(activity)
        RenrirexHardware.init(activity)
        val langMap = LanguageService.getLanguageMap(
            activity,
            baseURL,
            KLPConstant.SDKType.EKYC_MOBILE.type,
            config.language
        )
        RenrirexLanguageManager.init(langMap)
        NFCListenerManager.listener = listener

        initializeCaptureSDK(activity)
    }


    /**
     * Builds fresh detection, camera and gateway services on each call and hands them, with an
     * empty SDKState and a new in-memory messenger, to CaptureSDK and SDKComponentImpl; does
     * nothing without a config.
     */
    private fun initializeCaptureSDK(activity: FragmentActivity) {
        val config = sdkConfig ?: return

        val detectionService = RenrirexSDKDetectionManager(activity)
        val cameraService = CameraServiceImpl(activity, detectionService)
        val gatewayManager = RenrirexSDKGatewayManager(activity, cameraService)
        val messenger = InMemoryFlowMessenger()

        CaptureSDK.initialize(
            SDKState(""),
            config,
            messenger,
            gatewayManager,
            detectionService
        )

        SDKComponentImpl.initialize(config, gatewayManager)
    }

    /**
     * Runs init in the caller's coroutine and then opens SDKHostActivity; a call within the
     * debounce window of any earlier start, from any instance, is dropped without a callback.
     */
    suspend fun startWithUI(activity: FragmentActivity) {
        if (!tryAcquireStartSlot()) {
            Log.w("RenrirexNFCSDK debounce: ignoring duplicate startWithUI within debounce window")
            return
        }
        init(activity)
        launchSDKHostActivity(activity)
    }


    /**
     * The debounce slot is taken before the MRZ check, so a retry within 800 ms of a rejected MRZ
     * is ignored as well.
     */
    fun startWithoutUI(activity: FragmentActivity) {
        if (!tryAcquireStartSlot()) {
            Log.w("RenrirexNFCSDK debounce: ignoring duplicate startWithoutUI within debounce window")
            return
        }
        if (!isMrzDataAvailable()) {
            listener?.onNfcReadError(NfcErrorType.WRONG_CCCDID)
            return
        }

        setupLifecycleObserver(activity)

        activity.lifecycleScope.launch {
            // Each time the activity reaches STARTED the whole setup runs again; initializeNfcSdk
            // first tears down the previous reader, so a stop and start yields one fresh reader
            // rather than two.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                try {
                    init(activity)
                    initializeNfcSdk(activity)
                } catch (e: Exception) {
                    // Leaving STARTED cancels the block; that is no failure, and the block runs again on return.
                    if (e is CancellationException) throw e
                    Log.e("RenrirexNFCSDK", "Error in startWithoutUI", e)
                    // Any other exception ends the session, which also clears mrzLines; a later
                    // return to STARTED then builds a reader but stops before creating NfcSdk.
                    listener?.onNfcReadError(NfcErrorType.UNKNOWN)
                    cleanupNfcResources()
                }
            }
        }
    }

    private fun setupLifecycleObserver(activity: FragmentActivity) {
        // Ties cleanup to the activity's destruction, so the reader and collector do not outlive
        // it.
        lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                Log.d("RenrirexNFCSDK", "Activity destroyed, cleaning up")
                cleanupNfcResources()
            }
        }
        activity.lifecycle.addObserver(lifecycleObserver!!)
    }

    private fun initializeNfcSdk(activity: FragmentActivity) {
        // Called on every STARTED entry, so the old collector and reader are released before a new
        // pair is made.
        cleanupNfcSdk()

        internalNfcReader = InternalNfcReader(
            activity,
            object : NfcReaderCallback {
                override fun onWrongCccdId() {
                    Log.e("RenrirexNFCSDK", "Wrong CCCD ID")
                    listener?.onNfcReadError(NfcErrorType.WRONG_CCCDID)
                }

                override fun onReadingNfcDismiss() {
                    Log.d("RenrirexNFCSDK", "Reading NFC dismissed")
                    listener?.onNfcReadError(NfcErrorType.USER_EXIT)
                }
            },
            CaptureSDK.sdkConfig.sdkUI
        )

        internalNfcReader?.let {
            // Because let is inline, this return leaves initializeNfcSdk itself: with no MRZ text
            // the reader exists but is never initialized, and no NfcSdk is created.
            if (mrzLines.isEmpty()) return
            it.init(mrzLines)
        }
        val reader = internalNfcReader ?: return

        // Create SDK
        nfcSdk = NfcSdk(reader)

        // Attach to activity
        nfcSdk?.attachTo(activity)

        Log.d("RenrirexNFCSDK", "NFC SDK created and attached")
        isNfcInitialized = true

        // Start listening to results với lifecycle awareness
        nfcCollectorJob = activity.lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                nfcSdk?.nfcResult?.collect { result ->
                    handleNfcResult(result)
                } ?: run {
                    // Reached only when nfcSdk or its result flow is null as collection starts.
                    Log.w("RenrirexNFCSDK", "SDK is null")
                }
            }
        }
    }


    private fun cleanupNfcSdk() {
        // This may be reached from inside handleNfcResult, which runs on this same job;
        // cancellation takes effect at the collector's next suspension, so the rest of the handler
        // still runs.
        nfcCollectorJob?.cancel()
        nfcCollectorJob = null

        // Cleanup reader
        internalNfcReader?.cleanup()
        internalNfcReader = null

        nfcSdk = null
        isNfcInitialized = false
    }

    private fun handleNfcResult(result: NfcResult) {
        Log.d("RenrirexNFCSDK", "NFC Result:  $result")
        when (result) {
            NfcResult.Available -> {
                Log.d("RenrirexNFCSDK", "NFC Available")
                // Starts the read; its outcome returns through the same flow as Failure or
                // Success.
                nfcSdk?.readCard()
            }

            is NfcResult.Failure -> {
                Log.e("RenrirexNFCSDK", "NFC Failure: ${result.error}")
                // The listener held by NFCListenerManager is notified before this instance's
                // listener, unless it is this instance's listener (init publishes it there).
                NFCListenerManager.listener?.takeIf { it !== listener }?.onNfcReadError(result.error)

                try {
                    // This instance's listener gets CANNOT_OPEN_DEVICE as CARD_LOST_CONNECTION,
                    // while the NFCListenerManager listener above receives it unchanged.
                    if (result.error == NfcErrorType.CANNOT_OPEN_DEVICE) {
                        listener?.onNfcReadError(NfcErrorType.CARD_LOST_CONNECTION)
                    } else {
                        listener?.onNfcReadError(result.error)
                    }
                } finally {
                    // Runs even if the listener throws, so a failing callback still ends the
                    // session.
                    cleanupNfcResources()
                }
            }

            NfcResult.Idling -> {
                Log.d("RenrirexNFCSDK", "NFC Idling")
            }

            NfcResult.StartProcess -> {
                Log.d("RenrirexNFCSDK", "NFC Start Process")
            }

            is NfcResult.Success -> {
                Log.d("RenrirexNFCSDK", "NFC Success")
                NFCListenerManager.listener?.takeIf { it !== listener }?.onNfcReadSuccess(result.data)
                // Unlike the failure branch, success also clears the shared listener, so it is not
                // kept for another session.
                NFCListenerManager.clearListener()

                try {
                    listener?.onNfcReadSuccess(result.data)
                } finally {
                    cleanupNfcResources()
                    // Nulled after the callback so a late result cannot reach the caller a second
                    // time.
                    listener = null
                }
            }
        }
    }

    /**
     * The hosting activity has to forward its NFC intents here; before a reader exists, or after
     * cleanup, the intent is dropped.
     */
    fun onNewIntent(intent: Intent) {
        Log.d("RenrirexNFCSDK", "onNewIntent called")
        // InternalNfcReader handles this
        internalNfcReader?.onNewIntent(intent)
    }

    private fun isMrzDataAvailable(): Boolean {
        return mrzLines.isNotBlank() && isValidMrzData(mrzLines)
    }

    /**
     * Accepts text of at least 30 trimmed characters that starts with IDVNM in any case and yields
     * an ID number whose check digit matches.
     */
    private fun isValidMrzData(mrzText: String): Boolean {
        when {
            mrzText.isBlank() -> return false
            mrzText.trim().length < 30 -> return false
            !mrzText.startsWith("IDVNM", ignoreCase = true) -> return false
            getIdCardNumberFromMRZ(mrzText) == null || getIdCardNumberFromMRZ(mrzText) == "-1" -> return false
        }
        return true
    }

    private fun getIdCardNumberFromMRZ(input: String?): String? {
        if (input == null) return null
        if (!input.startsWith("IDVNM", ignoreCase = true)) return "-1"

        // Splits on a real newline or on the two characters backslash and n, so escaped text held
        // in one string also works.
        val lines = input.split("\\\\n|\\n".toRegex())
        // Only a line of exactly 90 characters (the MRZ in one line) or 30 (its first of three
        // lines) that starts with IDVNM and contains "<<" is considered. Any other input yields
        // "-1" rather than null.
        val validLine = lines.firstOrNull { line ->
            (line.length == 90 || line.length == 30) &&
                    line.startsWith("IDVNM", ignoreCase = true) &&
                    line.contains("<<")
        }

        val idNumber = validLine?.let {
            // The greedy digit run leaves exactly the last 12 digits before the double angle
            // bracket in group 1 and the next digit in group 2. For IDVNM1230012345678901<<8,
            // group 1 is 012345678901, whose checksum is 8, so it is returned.
            val regex = Regex("IDVNM\\d+(\\d{12})<<(\\d)", RegexOption.IGNORE_CASE)
            // Letter O, in either case, becomes 0 before matching, so it counts as a digit.
            val correctedLine = it.replace("[Oo]".toRegex(), "0")
            val matchResult = regex.find(correctedLine)

            matchResult?.groupValues?.let { group ->
                if (group.size > 2 && calculateChecksum(group[1]) == group[2].toInt()) {
                    group[1]
                } else "-1"
            }
        }

        return idNumber ?: "-1"
    }

    /**
     * Weights 7, 3, 1 repeat along the string; digits count as themselves, letters from A as 10
     * upward, and the angle bracket as 0. For example, 123 gives 1*7+2*3+3*1 = 16, so 6. Here it
     * only receives the 12 digits of group 1.
     */
    private fun calculateChecksum(s: String): Int {
        val weights = listOf(7, 3, 1)
        var total = 0

        s.forEachIndexed { index, c ->
            val value = when {
                c.isDigit() -> c.toString().toInt()
                c.isLetter() -> c.code - 'A'.code + 10
                c == '<' -> 0
                else -> throw IllegalArgumentException("Invalid MRZ character")
            }
            total += value * weights[index % 3]
        }

        return total % 10
    }

    private fun launchSDKHostActivity(activity: FragmentActivity) {
        // The flow type and the MRZ text are passed as extras.
        val intent = Intent(activity, SDKHostActivity::class.java).apply {
            putExtra(SDKHostActivity.KEY_FLOW_TYPE, SDKHostActivity.FLOW_MRZ_NFC)
            putExtra(SDKHostActivity.KEY_MRZ_LINES, mrzLines)
        }
        if (activity is ComponentActivity) {
            val registry: ActivityResultRegistry = activity.activityResultRegistry
            // A timestamped key makes each launch a separate registry entry. Registering with the
            // registry directly, not through registerForActivityResult, is allowed after the
            // activity is created, so the entry has to be unregistered by hand.
            val requestKey = "nfc_flow_" + System.currentTimeMillis()
            lateinit var launcher: ActivityResultLauncher<Intent>
            launcher = registry.register(
                requestKey,
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                // An ending with an SDK error reaches the listener; the entry is released after
                // its one result.
                (result.data?.getSerializableExtra("sdk_error") as? SDKException)?.let {
                    // DEVICE_NOT_SUPPORTED maps to CANNOT_OPEN_DEVICE and every other code to
                    // UNKNOWN; a result with no data or no error reports nothing.
                    listener?.onNfcReadError(
                        if (it.code == SDKResultCode.DEVICE_NOT_SUPPORTED) NfcErrorType.CANNOT_OPEN_DEVICE else NfcErrorType.UNKNOWN
                    )
                }
                launcher.unregister()
            }
            launcher.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * Logs and swallows any exception, so catch and finally blocks can call it without masking the
     * first error. It leaves listener and sdkConfig in place.
     */
    private fun cleanupNfcResources() {
        try {
            Log.d("RenrirexNFCSDK", "Cleaning up NFC resources...")

            cleanupNfcSdk()

            lifecycleObserver = null

            mrzLines = ""

            Log.d("RenrirexNFCSDK", "NFC resources cleaned up successfully")
        } catch (e: Exception) {
            Log.e("RenrirexNFCSDK", "Error cleaning up NFC resources", e)
        }
    }

    /**
     * Full teardown: afterwards the instance reports nothing, and init stops for lack of config.
     */
    fun cleanup() {
        cleanupNfcResources()
        listener = null
        sdkConfig = null
    }



    class Builder {
        private var sdkConfig: RenrirexSDKConfig? = null
        private var listener: RenrirexNFCListener? = null
        private var mrzLines: String = ""
        private var baseURL: String = KLPConstant.Environment.SANDBOX.baseURL

        fun setSdkConfig(sdkConfig: RenrirexSDKConfig) = apply {
            this.sdkConfig = sdkConfig
        }

        fun setListener(nfcListener: RenrirexNFCListener) = apply {
            this.listener = nfcListener
        }



        fun setMrzLines(mrzLines: String) = apply {
            this.mrzLines = mrzLines
        }

        fun setBaseUrl(url: String) = apply {
            this.baseURL = url
        }

        /**
         * Fails without a config. It cleans up the previously built instance before returning the
         * new one, so only the newest keeps its listener and reader.
         */
        fun build(): RenrirexNFCSDK {
            val config =
                sdkConfig ?: throw IllegalStateException("SDK config must be set before building")

            cleanupCurrentInstance()

            return RenrirexNFCSDK().apply {
                sdkConfig = config
                listener = this@Builder.listener

                mrzLines = this@Builder.mrzLines
                baseURL = this@Builder.baseURL
            }.also {
                // Held weakly, so the companion does not keep an instance alive, and one already
                // collected is skipped by cleanupCurrentInstance.
                currentInstance = WeakReference(it)
            }
        }
    }

    companion object {
        private var currentInstance: WeakReference<RenrirexNFCSDK>? = null

        // Debounce window for repeated start calls
        private const val DEBOUNCE_MS = 800L
        /**
         * Shared by every instance; starting at 0 lets the first start pass.
         */
        private val lastStartTimestamp = AtomicLong(0L)

        fun builder() = Builder()

        fun cleanupCurrentInstance() {
            currentInstance?.get()?.cleanup()
            currentInstance?.clear()
            currentInstance = null
        }
    }

    /**
     * Claims the slot when at least 800 ms have passed since the last claim. With last 1000 and
     * now 1500 it refuses; with now 1900 it stores 1900 and succeeds. The loop retries only if
     * another thread stored a time in between, and a stored time later than now also refuses.
     */
    private fun tryAcquireStartSlot(): Boolean {
        val now = System.currentTimeMillis()
        while (true) {
            val last = lastStartTimestamp.get()
            if (now - last < DEBOUNCE_MS) {
                return false
            }
            if (lastStartTimestamp.compareAndSet(last, now)) {
                return true
            }
        }
    }
}
