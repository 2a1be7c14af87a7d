/*
 * Shows a progress dialog whose value and text can be set at any time, even before its view
 * exists. setProgress caches both values and pushes them to the views only while the binding is
 * alive. onViewCreated replays the cache, so values set early still appear once the layout is
 * inflated. onStart sizes the window to 60% of the screen width, with its height wrapping the
 * content.
 */
package vn.renrirex.ekyc.iproov

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import vn.renrirex.R
import vn.renrirex.databinding.FragmentIProovProgressDialogBinding

class IProovProgressDialog : DialogFragment() {

    private var _binding: FragmentIProovProgressDialogBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Values are cached so that anything set while no view exists is applied later by
     * onViewCreated.
     */
    private var currentProgress = 0.0
    private var currentContent = ""

    private fun updateProgressView() {
        // Checking view guards the binding getter, which would throw once onDestroyView has
        // cleared _binding.
        if (view != null) {
            binding.progressTtv.text = currentContent
            binding.progressView.setProgressAnimated(currentProgress)
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentIProovProgressDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateProgressView()
    }

    fun setProgress(progress: Double, content: String) {
        currentProgress = progress
        currentContent = content
        updateProgressView()
    }

    override fun onStart() {
        super.onStart()

        // Trước hết kiếm tra xem instance hiện tại của nó có bị null không
        // Sau đó lấy ra cửa sổ của dialog
        val dialog: Dialog? = dialog
        val window = dialog?.window

        // For example, a screen 1080 pixels wide gives a dialog 648 pixels wide.
        if (dialog != null && window != null) {

            // Ở đây chiều rộng cho dialog đặt 60% chiều rộng của thiết bị
            val width = (resources.displayMetrics.widthPixels * 0.6).toInt()

            // Chiều cao gán bằng LayoutParams.WRAP_CONTENT
            val height = ViewGroup.LayoutParams.WRAP_CONTENT

            // Gán chiều rộng và chiều cao cho cửa sổ dialog
            window.setLayout(width, height)
        }
    }

    override fun getTheme(): Int {
        return R.style.CustomDialogTheme
    }

    companion object {

        fun newInstance(): IProovProgressDialog {
            return IProovProgressDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding keeps the fragment from holding on to the destroyed view
        // hierarchy.
        _binding = null
    }


}
