/*
 * Turns adapter state broadcasts into a yes or no for the listener. Only STATE_ON counts as
 * enabled; turning on, turning off and a missing extra, which reads as STATE_OFF, all report
 * false, and other actions are ignored.
 */
package vn.renrirex.ekyc.capture.fragment.nfc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter

/** Tells the listener when NFC is switched on or off. */
class NfcStateReceiver(private val listener: Listener) : BroadcastReceiver() {

    interface Listener {
        fun onNfcStateChanged(enabled: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) {
            listener.onNfcStateChanged(
                intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF) == NfcAdapter.STATE_ON
            )
        }
    }
}
