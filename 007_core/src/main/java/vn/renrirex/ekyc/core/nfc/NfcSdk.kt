package vn.renrirex.ekyc.core.nfc

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import vn.renrirex.ekyc.common.extension.isNfcEnabled
import vn.renrirex.ekyc.core.nfc.listener.NfcReaderStrategy
import vn.renrirex.ekyc.core.nfc.result.NfcResult

/**
 * Reads the chip through a reader strategy. Each time its owner resumes it reports whether NFC is
 * on ([NfcResult.Available]) or not ([NfcResult.Idling]); the reader's own results follow.
 */
class NfcSdk(private val strategy: NfcReaderStrategy) {
    private val state = MutableSharedFlow<NfcResult>(replay = 1)

    val nfcResult: Flow<NfcResult> = merge(state, strategy.results)

    fun attachTo(fragment: Fragment) = attachTo(fragment.requireContext(), fragment)

    fun attachTo(activity: FragmentActivity) = attachTo(activity, activity)

    private fun attachTo(context: Context, owner: LifecycleOwner) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                state.tryEmit(if (context.isNfcEnabled()) NfcResult.Available else NfcResult.Idling)
            }
        })
    }

    fun readCard() = strategy.readCard()
}
