/*
 * Builds and shows a full-screen styled dialog from a DialogConfig, coloured from the SDK UI
 * settings read through CaptureSDK.sdkConfig. The layout's views are looked up and filled with
 * text and colours. The positive button is wired to dismiss and then run the callback, and the
 * dialog is shown last. Every colour string goes through Color.parseColor, so a malformed value
 * throws IllegalArgumentException before the dialog appears.
 */
package vn.renrirex.ekyc.capture.extension

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager
import vn.renrirex.ekyc.core.model.ui.DialogConfig

internal fun AppCompatActivity.showSnackbar() {
}

internal fun Activity.showDialog(dialogConfig: DialogConfig, onResult: () -> Unit) {
    val dialog = Dialog(this, R.style.RenrirexFullScreenDialog)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.custom_dialog)
    // Cancelability controls dismissal by back press or outside touch, and below it also decides
    // whether the negative button is shown at all.
    dialog.setCancelable(dialogConfig.isCancelable())
    dialog.window?.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // The transparent window background leaves only the tinted container_content background
    // visible. With MATCH_PARENT width and WRAP_CONTENT height, the centred dialog spans the
    // screen width and sizes to its content.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.window?.setGravity(Gravity.CENTER)

    dialog.findViewById<View>(R.id.container_content)?.setBackgroundTintList(
        ColorStateList.valueOf(
            Color.parseColor(CaptureSDK.sdkConfig.sdkUI.promptBackgroundColor)
        )
    )
    // These four views must exist in custom_dialog, or the !! throws NullPointerException; only
    // the icon is optional.
    val title = dialog.findViewById<TextView>(R.id.custom_dialog_title)!!
    val body = dialog.findViewById<TextView>(R.id.custom_dialog_body)!!
    val yesBtn = dialog.findViewById<Button>(R.id.custom_dialog_btn_yes)!!
    val noBtn = dialog.findViewById<Button>(R.id.custom_dialog_btn_no)!!
    val icon = dialog.findViewById<ImageView>(R.id.iv_dialog_icon)

    // A title of 0 means the dialog has none.
    if (dialogConfig.title == 0) title.visibility = View.GONE
    else title.text = RenrirexLanguageManager.get(getString(dialogConfig.title))
    title.setTextColor(
        Color.parseColor(
            CaptureSDK.sdkConfig.sdkUI.promptTextColor,
        )
    )
    // The message is shown as given. Title and button labels go through RenrirexLanguageManager.
    body.text = dialogConfig.message
    body.setTextColor(
        Color.parseColor(
            CaptureSDK.sdkConfig.sdkUI.promptTextColor,
        )
    )
    // With a null iconRes, the layout's own icon is left unchanged.
    dialogConfig.iconRes?.let {
        icon?.setImageDrawable(getDrawable(it))
    }

    yesBtn.text = RenrirexLanguageManager.get(getString(dialogConfig.positiveText))
    yesBtn.backgroundTintList = ColorStateList.valueOf(
        Color.parseColor(
            CaptureSDK.sdkConfig.sdkUI.primaryButtonBackgroundColor,
        ),
    )
    yesBtn.setTextColor(
        Color.parseColor(
            CaptureSDK.sdkConfig.sdkUI.primaryButtonTextColor,
        )
    )
    // The negative button appears only when the dialog is cancelable and a negativeText is given.
    // For example, a cancelable config with a null negativeText shows only the positive button.
    if (dialogConfig.isCancelable().not()) {
        noBtn.visibility = View.GONE
    } else {
        noBtn.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(
                CaptureSDK.sdkConfig.sdkUI.secondaryButtonBackgroundColor,
            ),
        )
        noBtn.setTextColor(
            Color.parseColor(CaptureSDK.sdkConfig.sdkUI.secondaryButtonTextColor),
        )
        dialogConfig.negativeText?.let {
            noBtn.text = RenrirexLanguageManager.get(getString(it))
        } ?: run {
            noBtn.visibility = View.GONE
        }
    }
    // Dismissing before calling onResult means the callback runs with the dialog already closed.
    // The negative button and other dismissals never call onResult.
    yesBtn.setOnClickListener {
        dialog.dismiss()
        onResult()
    }
    noBtn.setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}
