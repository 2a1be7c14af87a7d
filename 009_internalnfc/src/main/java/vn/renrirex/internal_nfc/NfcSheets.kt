/*
 * Two bottom sheets the reader swaps: one while a card is awaited and read, one after a failed
 * read. Each is made by new, which puts the SDKUI in the arguments, and style reads it back in
 * customizeViews to color the background and buttons; the reader sets onRetry and the dismiss
 * callback after creating them.
 */
package vn.renrirex.internal_nfc

import android.graphics.Color
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import vn.renrirex.ekyc.capture.base.BaseBottomSheetDialogFragment
import vn.renrirex.ekyc.capture.databinding.BottomSheetNfcBinding
import vn.renrirex.ekyc.capture.databinding.BottomSheetNfcErrorBinding
import vn.renrirex.ekyc.capture.extension.setBackgroundColorTintList
import vn.renrirex.ekyc.core.SDKUI

/**
 * Key shared by both factories and by style.
 */
private const val ARG_SDK_UI = "sdk_ui"

/**
 * Without an SDKUI argument the views keep their layout colors; Color.parseColor throws on a color
 * string it cannot parse.
 */
private fun BaseBottomSheetDialogFragment<*>.style(background: View, vararg buttons: Button) {
  val sdkUI = arguments?.getParcelable<SDKUI>(ARG_SDK_UI) ?: return
  background.setBackgroundColor(Color.parseColor(sdkUI.backgroundColor))
  buttons.forEach {
    it.setBackgroundColorTintList(sdkUI.mainColor)
    it.setTextColor(Color.parseColor(sdkUI.btnTextColor))
  }
}

/** Shown while the reader waits for the card and reads it; closing it stops the read. */
class NfcReadingSheet : BaseBottomSheetDialogFragment<BottomSheetNfcBinding>(BottomSheetNfcBinding::inflate) {
  companion object {
    /**
     * Arguments survive the fragment being recreated, unlike constructor parameters.
     */
    fun new(sdkUI: SDKUI) = NfcReadingSheet().apply { arguments = bundleOf(ARG_SDK_UI to sdkUI) }
  }

  override fun setupViews() {}

  override fun customizeViews() = style(binding.mainBottomLayout, binding.btnCancel)

  override fun setupActions() {
    // The button and the close icon both dismiss; the reader's dismiss callback then stops
    // reading.
    binding.btnCancel.setOnClickListener { dismiss() }
    binding.icClose.setOnClickListener { dismiss() }
  }
}

/** Shown when a read failed: Retry waits for the card again, Cancel stops reading. */
class NfcErrorSheet : BaseBottomSheetDialogFragment<BottomSheetNfcErrorBinding>(BottomSheetNfcErrorBinding::inflate) {
  var onRetry: (() -> Unit)? = null

  companion object {
    fun new(sdkUI: SDKUI) = NfcErrorSheet().apply { arguments = bundleOf(ARG_SDK_UI to sdkUI) }
  }

  override fun setupViews() {}

  override fun customizeViews() = style(binding.mainBottomLayout, binding.btnCancel, binding.btnRetry)

  override fun setupActions() {
    binding.btnCancel.setOnClickListener { dismiss() }
    binding.btnRetry.setOnClickListener {
      // Unlike Cancel, Retry marks the dismissal as caused by a result, and onRetry runs only
      // after the sheet is dismissed.
      dismissBecauseOfResult = true
      dismiss()
      onRetry?.invoke()
    }
  }
}
