/*
 * showOnce packs the SDKUI, the backend's error code and the Base64 picture into the arguments and
 * adds the sheet through FragmentManager.showOnce under the class's simple name, so a second call
 * while one is attached adds nothing. setupViews sets the picture, customizeViews colors the sheet
 * from SDKUI, and Understand only dismisses.
 */
package vn.renrirex.ekyc.capture.fragment.sub

import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import androidx.fragment.app.FragmentManager
import vn.renrirex.ekyc.capture.base.BaseBottomSheetDialogFragment
import vn.renrirex.ekyc.capture.databinding.BottomSheetNfcPositionBinding
import vn.renrirex.ekyc.capture.extension.setBackgroundColorTintList
import vn.renrirex.ekyc.capture.extension.showOnce
import vn.renrirex.ekyc.core.SDKUI

/**
 * Shows where the phone's NFC antenna is: the backend's picture (Base64) with the guide texts. An
 * error code other than 0 leaves the picture out.
 */
class SnackbarFragment : BaseBottomSheetDialogFragment<BottomSheetNfcPositionBinding>(BottomSheetNfcPositionBinding::inflate) {

    companion object {
        private const val ARG_SDK_UI = "sdk_ui"
        private const val ARG_CODE = "code"
        private const val ARG_IMAGE = "image"

        fun showOnce(fragmentManager: FragmentManager, sdkUI: SDKUI, code: Int, image: String) {
            fragmentManager.showOnce<SnackbarFragment> {
                putParcelable(ARG_SDK_UI, sdkUI)
                putInt(ARG_CODE, code)
                putString(ARG_IMAGE, image)
            }
        }
    }

    override fun setupViews() {
        // Decoded whatever the code is; a missing image decodes to no bytes, and malformed Base64
        // makes decode throw IllegalArgumentException.
        val bytes = Base64.decode(requireArguments().getString(ARG_IMAGE).orEmpty(), Base64.DEFAULT)
        if (requireArguments().getInt(ARG_CODE) == 0) {
            // decodeByteArray gives null for bytes that hold no image, which leaves the view
            // empty.
            binding.ivNfcPosition.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }
    }

    override fun customizeViews() {
        // Without SDKUI the layout's own colors stay.
        val sdkUI = requireArguments().getParcelable<SDKUI>(ARG_SDK_UI) ?: return
        binding.mainBottomLayout.setBackgroundColor(Color.parseColor(sdkUI.backgroundColor))
        binding.btnUnderstand.setBackgroundColorTintList(sdkUI.mainColor)
        binding.btnUnderstand.setTextColor(Color.parseColor(sdkUI.btnTextColor))
    }

    override fun setupActions() {
        binding.btnUnderstand.setOnClickListener { dismiss() }
    }
}
