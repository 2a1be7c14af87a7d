/*
 * Base activity for the capture screens. In onCreate it inflates the subclass's view binding,
 * makes it the content view, hides the system bars, then calls the setup hooks in a fixed order.
 * The binding is only valid from onCreate until onDestroy. attachBaseContext pins the screen
 * density. processViews walks the whole view tree and restyles it from CaptureSDK's configuration
 * and language lookups.
 */
package vn.renrirex.ekyc.capture.base

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.children
import androidx.viewbinding.ViewBinding
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.extension.setBackgroundColorTintList
import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager

abstract class BaseActivity<T : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> T,
    private val hideNavBar: Boolean = true,
) : AppCompatActivity() {
    private var _binding: T? = null
    internal val TAG = this.javaClass.simpleName

    /**
     * Throws NullPointerException if read before onCreate or after onDestroy, because it unwraps
     * the nullable backing field.
     */
    protected val binding: T
        get() = _binding!!

    abstract fun setupViews()

    abstract fun setupActions()

    open fun observeData() {}

    open fun customizeViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set before setContentView and the hooks, so setupViews can use it.
        // customizeViews runs last, so it can override what the earlier hooks did.
        _binding = bindingInflater(layoutInflater)
        setContentView(binding.root)
        hideSystemBars()
        setupViews()
        setupActions()
        observeData()
        customizeViews()
    }

    override fun attachBaseContext(newBase: Context?) {
        // A copy, so the shared configuration of the app's resources keeps its density.
        val override = Configuration(newBase!!.resources.configuration)

        // The stable device density ignores the user's display-size setting, so layouts keep the
        // same size whatever that setting is.
        override.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
        applyOverrideConfiguration(override)

        super.attachBaseContext(newBase)
    }

    // Applies the configured colours and translated texts to every view in the layout
    fun processViews() {
        // Needs CaptureSDK.initialize to have run first, or reading the lateinit sdkConfig throws.
        // Color.parseColor throws IllegalArgumentException on a malformed colour string.
        val view = binding.root
        view.setBackgroundColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.backgroundColor))
        traverseViews(view) { child ->
            when (child) {
                is Button -> {
                    child.setBackgroundColorTintList(CaptureSDK.sdkConfig.sdkUI.mainColor)
                    child.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.btnTextColor))
                    child.text = RenrirexLanguageManager.get(child.text.toString())
                }
                is TextView -> {
                    child.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.textColor))
                    child.text = RenrirexLanguageManager.get(child.text.toString())
                }
            }
        }
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    private fun traverseViews(
        view: View,
        action: (View) -> Unit,
    ) {
        // Pre-order, depth-first: each parent is handled before its children.
        action(view)
        if (view is ViewGroup) {
            view.children.forEach { child ->
                traverseViews(child, action)
            }
        }
    }

    fun Activity.hideSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.decorView.apply {
            // If no controller is returned, the whole function exits, so the cutout mode below is
            // not set either.
            val controller = WindowCompat.getInsetsController(window, this) ?: return
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

            setOnSystemUiVisibilityChangeListener { uiVisibility ->
                if ((uiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    controller.hide(WindowInsetsCompat.Type.systemBars())
                }
            }
        }
        // Cutout modes exist only from API 28. SHORT_EDGES lets the content extend into the notch
        // area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}
