/*
 * Inflates a view binding and, once the view exists, runs setup in a fixed order: back handling,
 * gateway choice from the "txt" argument, then setupViews, setupActions, observeData, processViews
 * and customizeViews. processViews themes the root and each AppCompatButton and AppCompatTextView
 * from the SDK config and passes their text through toKLPLanguage. If the SDK component isn't
 * initialized yet, it defers itself through a ready callback, which onDestroyView removes along
 * with the back handler and the binding.
 */
package vn.renrirex.ekyc.capture.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.SDKHostActivity
import vn.renrirex.ekyc.capture.di.SDKComponentImpl
import vn.renrirex.ekyc.capture.extension.setBackgroundColorTintList
import vn.renrirex.ekyc.capture.extension.traverseViews
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.gateway.DefaultGateway
import vn.renrirex.ekyc.core.extension.toKLPLanguage

abstract class BaseFragment<T : ViewBinding>(
    private val bindingInflater: (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) -> T
) : Fragment() {

    private val TAG = this::class.java.simpleName

    private var _binding: T? = null
    /**
     * While _binding is null (before onCreateView or after onDestroyView), each access inflates a
     * new binding that is not attached to the fragment's view.
     */
    protected val binding: T
        get() = _binding ?: bindingInflater(layoutInflater, null, false)

    /**
     * Assigned in onViewCreated before setupViews, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var stepGateway: DefaultGateway
    abstract fun setupViews()
    abstract fun setupActions()

    /**
     * Enabled from the start and added with viewLifecycleOwner, so it intercepts back presses only
     * while the view exists.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onNavigateBack()
        }
    }

    /**
     * Does nothing if the fragment is detached or the host is not an SDKHostActivity; otherwise
     * onBackPressed runs only when showEndEkyc calls the passed lambda.
     */
    protected open fun onNavigateBack() {
        if (isAdded && activity != null) {
            (activity as? SDKHostActivity)?.showEndEkyc {
                onBackPressed()
            }
        }
    }

    /**
     * Subclasses can override this; the default finishes the whole host activity.
     */
    open fun onBackPressed() {
        activity?.finish()
    }

    open fun observeData() {

    }

    open fun customizeViews() {
    }

    /**
     * Lưu trữ ID của callback để có thể hủy đăng ký khi fragment bị hủy
     */
    private var callbackId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView")
        _binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Đăng ký callback xử lý nút back theo vòng đời của view
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)

        // Set before setupViews and setupActions, because subclass listeners such as the confirm
        // button emit actions through stepGateway.
        stepGateway = getGateway(arguments?.getString("txt"))
        // Thiết lập initial views and actions
        setupViews()
        setupActions()
        observeData()
        // Runs after setupViews, so its colors replace any set there, and customizeViews runs
        // after it unless processViews was deferred.
        processViews()
        customizeViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // remove từ danh sách callback active
        onBackPressedCallback.remove()

        // Hủy đăng ký callback của SDK nếu có
        callbackId?.let {
            // Unregisters the pending ready callback so a deferred processViews does not run after
            // the binding is cleared.
            CaptureSDK.removeCallback(it)
            Log.d(TAG, "Removed callback: $it")
        }

        // Clear references
        callbackId = null
        _binding = null
    }

    /**
     * Xử lý các view sau khi chúng được inflate
     */
    private fun processViews() {
        // Kiểm tra xem SDKComponent đã khởi tạo chưa
        if (!SDKComponentImpl.isInitialized) {
            Log.w(
                TAG,
                "SDKComponent is not initialized, will retry when ready"
            )

            // The id is stored for removal in onDestroyView; the retry calls processViews again,
            // which re-checks isInitialized before theming.
            callbackId = CaptureSDK.onReady {
                Log.d(TAG, "SDK is now ready, retrying processViews")
                processViews()
            }
            return
        }

        val sdkConfig = SDKComponentImpl.sdkConfig
        // Color.parseColor throws IllegalArgumentException if the configured color string is
        // malformed.
        binding.root.setBackgroundColor(Color.parseColor(sdkConfig.sdkUI.backgroundColor))

        // Buttons get btnTextColor and a mainColor tint, text views get textColor, and all other
        // views are left unchanged.
        binding.root.traverseViews { view ->
            when (view) {
                is AppCompatButton -> {
                    view.setTextColor(Color.parseColor(sdkConfig.sdkUI.btnTextColor))
                    view.text = view.text.toString().toKLPLanguage()
                    view.setBackgroundColorTintList(Color.parseColor(sdkConfig.sdkUI.mainColor))
                }

                is AppCompatTextView -> {
                    view.setTextColor(Color.parseColor(sdkConfig.sdkUI.textColor))
                    view.text = view.text.toString().toKLPLanguage()
                }
            }
        }
    }

    /**
     * Function to get gateway dynamically
     */
    private fun getGateway(type: String?): DefaultGateway {
        // Null or unknown types fall back to defaultGateway.
        return when (type) {
            "SELFIE" -> CaptureSDK.gatewayManager.captureGateway
            "FRONT" -> CaptureSDK.gatewayManager.captureGateway
            "BACK" -> CaptureSDK.gatewayManager.captureGateway
            "CONFIRM" -> CaptureSDK.gatewayManager.captureGateway
            "PASSPORT" -> CaptureSDK.gatewayManager.captureGateway
            "NFC" -> CaptureSDK.gatewayManager.nfcGateway
            "QR_CODE" -> CaptureSDK.gatewayManager.qrScannerGateway
            "LIVENESS" -> CaptureSDK.gatewayManager.livenessGateway
            else -> CaptureSDK.gatewayManager.defaultGateway
        }
    }
}
