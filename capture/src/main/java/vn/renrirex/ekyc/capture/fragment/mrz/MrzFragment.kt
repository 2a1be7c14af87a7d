/*
 * Runs a camera screen that reads the machine-readable zone of an ID card and hands the text back
 * to the screen below it. setupViews first checks for camera permission. Once permission is held,
 * setupCamera creates the engine, registers it on the fragment lifecycle, builds the analyzer and
 * binds the back camera with that analyzer attached. A detection posts the text as a fragment
 * result under REQUEST_KEY_MRZ and pops this fragment, while both back actions route to the NFC
 * screen through the host activity.
 */
package vn.renrirex.ekyc.capture.fragment.mrz

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import vn.renrirex.ekyc.capture.SDKHostActivity
import vn.renrirex.ekyc.capture.databinding.ActivityMrzBinding
import vn.renrirex.ekyc.capture.fragment.BaseFragment
import vn.renrirex.ekyc.core.camera.CameraConfig
import vn.renrirex.ekyc.core.camera.CameraSelectorSpec
import vn.renrirex.ekyc.core.camera.PreviewSurfaceProvider
import vn.renrirex.ekyc.core.camera.TargetAspectRatio
import vn.renrirex.ekyc.internal_camera.CameraXEngine

class MrzFragment: BaseFragment<ActivityMrzBinding>(ActivityMrzBinding::inflate) {

    private lateinit var cameraEngine: CameraXEngine
    private lateinit var mrzAnalyzer: MrzTextAnalyzer

    companion object {
        /**
         * A listener registered on the parent fragment manager under this key receives the bundle,
         * with the MRZ text stored under BUNDLE_KEY_MRZ_RESULT.
         */
        const val REQUEST_KEY_MRZ = "mrz_request_key"
        const val BUNDLE_KEY_MRZ_RESULT = "mrz_result"
    }

    override fun onNavigateBack() {
        onBackPressed()
    }

    override fun setupViews() {
        requestCameraPermissionIfNeeded()
    }

    override fun setupActions() {
        binding.btnBack.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        (activity as? SDKHostActivity)?.navigateToNfcFragment()
    }

    override fun customizeViews() {
        binding.tvTitle.setTextColor(Color.WHITE)
        binding.tvInstruction.setTextColor(Color.WHITE)
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts,
     * which registerForActivityResult requires. A refusal opens this app's system settings page
     * instead of asking again, and the camera is not set up on that path.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            setupCamera()
        } else {
            // Open app settings if permission denied
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", activity?.packageName, null)
            }
            startActivity(intent)
        }
    }

    private fun requestCameraPermissionIfNeeded() {
        val ctx = context ?: return
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            setupCamera()
        }
    }

    private fun setupCamera() {
        val ctx = context ?: return
        // Double-check permission state before initializing
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        // The engine must be a lifecycle observer, and the analyzer must exist before startCamera,
        // because setImageAnalyzer reads the lateinit mrzAnalyzer.
        cameraEngine = CameraXEngine(ctx)
        lifecycle.addObserver(cameraEngine)

        setupMrzAnalyzer()

        startCamera()
    }

    private fun setupMrzAnalyzer() {
        mrzAnalyzer = MrzTextAnalyzer { result ->
            handleMrzSuccess(result)
        }
    }

    private fun startCamera() {
        lifecycleScope.launch {
            try {
                // Bind the back camera to the preview
                val config = CameraConfig(
                    camera = CameraSelectorSpec.BACK,
                    targetAspectRatio = TargetAspectRatio.RATIO_4_3
                )
                // Binding to viewLifecycleOwner ties the camera to the view's lifecycle rather
                // than the fragment's, and the preview view is supplied lazily through the
                // provider lambda. Any exception from binding or attaching the analyzer is logged
                // and shown as a short toast.
                cameraEngine.bind(this@MrzFragment.viewLifecycleOwner, PreviewSurfaceProvider { binding.previewView }, config)
                cameraEngine.setImageAnalyzer(mrzAnalyzer)
            } catch (e: Exception) {
                Log.e("MrzActivity", "Failed to start camera", e)
                context?.let { Toast.makeText(it, "Failed to start camera", Toast.LENGTH_SHORT).show() }
            }
        }
    }

    /**
     * The detection callback can arrive after the fragment has left its manager, and
     * parentFragmentManager throws in that state, hence the isAdded guard; the result is posted
     * before the pop.
     */
    private fun handleMrzSuccess(mrz: String) {
        if (!isAdded) return
        setFragmentResult(
            REQUEST_KEY_MRZ,
            bundleOf(
                BUNDLE_KEY_MRZ_RESULT to mrz
            )
        )
        parentFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        // The analyzer is only created once camera permission is held, so this check avoids
        // reading an uninitialized lateinit; release closes its text recognizer.
        if (::mrzAnalyzer.isInitialized) mrzAnalyzer.release()
        super.onDestroyView()
    }
}
