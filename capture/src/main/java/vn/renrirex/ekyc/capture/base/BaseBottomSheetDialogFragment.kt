/*
 * Shows a subclass's view binding as a full-width dialog pinned to the bottom of the screen, which
 * can be dismissed by back or by a tap outside. Subclasses pass in a binding inflater and
 * implement setupViews and setupActions. onViewCreated runs the hooks in a fixed order, and
 * between them it gives every button and text view the SDK text color and localized text. Setting
 * dismissBecauseOfResult before dismissing keeps onDismissCallback from firing.
 */
package vn.renrirex.ekyc.capture.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.extension.toKLPLanguage

abstract class BaseBottomSheetDialogFragment<T : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> T
) : DialogFragment() {

    private var _binding: T? = null
    /**
     * When _binding is null, before onCreateView or after onDestroyView, each read inflates and
     * returns a new binding that is not the one on screen.
     */
    val binding: T
        get() = _binding ?: bindingInflater.invoke(layoutInflater)

    abstract fun setupViews()
    abstract fun setupActions()

    open fun customizeViews() {}

    override fun getTheme(): Int = R.style.RenrirexTheme_BottomDialog

    var onDismissCallback: (() -> Unit)? = null

    /**
     * Set to true before dismissing with a result so that onDismiss skips onDismissCallback.
     */
    var dismissBecauseOfResult: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = context ?: throw IllegalStateException("Context is null")
        return Dialog(ctx, theme).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d("BaseBottomSheetDialogFragment", "onStart")
        // Window settings are applied here because the dialog and its window exist by onStart, and
        // they override the theme's layout.
        dialog?.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!dismissBecauseOfResult) {
            onDismissCallback?.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stores the binding so later reads of binding return this same instance until
        // onDestroyView.
        _binding = bindingInflater.invoke(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Runs after setupViews so text set there is also recolored and localized, and before
        // customizeViews so a subclass's overrides win.
        processViews()
        customizeViews()
        setupActions()
    }

    // Applies the SDK text color and localized text to every button and text view in the layout
    private fun processViews() {
        traverseViews(binding.root) { view ->
            when (view) {
                is AppCompatButton -> {
                    // Color.parseColor throws IllegalArgumentException if the configured textColor
                    // string cannot be parsed.
                    view.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.textColor))
                    view.text = view.text.toString().toKLPLanguage()
                }

                is AppCompatTextView -> {
                    view.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.textColor))
                    view.text = view.text.toString().toKLPLanguage()
                }
            }
        }
    }

    private fun traverseViews(view: View, action: (View) -> Unit) {
        // Visits in pre-order, root first, then each child subtree recursively.
        action(view)
        if (view is ViewGroup) {
            view.children.forEach { child ->
                traverseViews(child, action)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept after the view is gone.
        _binding = null
    }
}
