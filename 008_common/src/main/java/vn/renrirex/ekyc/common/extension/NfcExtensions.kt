package vn.renrirex.ekyc.common.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.provider.Settings

/** True when the device has an NFC adapter. */
fun Context.isNfcSupported(): Boolean = NfcAdapter.getDefaultAdapter(this) != null

/** True when the device has an NFC adapter and it is switched on. */
fun Context.isNfcEnabled(): Boolean = NfcAdapter.getDefaultAdapter(this)?.isEnabled == true

/** Opens the system NFC settings screen. */
fun Activity.navigateToNfcSetting() {
    startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
}
