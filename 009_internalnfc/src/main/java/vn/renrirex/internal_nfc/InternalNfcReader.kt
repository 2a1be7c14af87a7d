/*
 * Drives one chip read per card hold for the host activity. init turns the MRZ into a BAC key.
 * readCard turns on reader mode, marks the reader as waiting and shows the reading sheet. Each
 * tag, from reader mode or a forwarded intent, goes to read, which runs readChip on the IO
 * dispatcher inside the activity's lifecycle scope and then emits the result, swaps sheets or
 * stops. accessKey, waiting, readJob and sheet are touched on the main thread, and cleanup resets
 * them after a success, a refused key, a closed sheet or ON_DESTROY.
 */
package vn.renrirex.internal_nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.sf.scuba.smartcards.CardService
import net.sf.scuba.smartcards.CardServiceException
import net.sf.scuba.smartcards.CommandAPDU
import net.sf.scuba.smartcards.ResponseAPDU
import org.jmrtd.BACKey
import org.jmrtd.PassportService

import vn.renrirex.ekyc.capture.base.BaseBottomSheetDialogFragment
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.SDKUI
import vn.renrirex.ekyc.core.model.dto.NFCRawData
import vn.renrirex.ekyc.core.nfc.listener.NfcReaderStrategy
import vn.renrirex.ekyc.core.nfc.result.NfcErrorType
import vn.renrirex.ekyc.core.nfc.result.NfcResult

/**
 * Reads an ICAO eMRTD chip (BAC, then EF.COM, DG1, DG2, DG13 and EF.SOD as raw bytes) with the
 * access key from the MRZ given to [init]. Tags come from reader mode or from [onNewIntent].
 */
class InternalNfcReader(
  private val activity: FragmentActivity,
  private val callback: NfcReaderCallback,
  private val sdkUI: SDKUI,
) : NfcReaderStrategy {
  /**
   * tryEmit never suspends: up to 8 undelivered results wait for slow collectors, a ninth is
   * dropped, and with no collector at all each result is dropped.
   */
  private val resultFlow = MutableSharedFlow<NfcResult>(extraBufferCapacity = 8)
  override val results: Flow<NfcResult> = resultFlow

  /**
   * Null until init gets an MRZ whose check digits hold; readCard then reports WRONG_CCCDID and
   * read ignores tags.
   */
  private var accessKey: BACKey? = null
  /**
   * True from readCard until cleanup; read ignores tags while it is false, and a read that
   * finishes after cleanup drops its result.
   */
  private var waiting = false
  /**
   * Set while a read runs, so a second tap during it is ignored.
   */
  private var readJob: Job? = null
  private var sheet: BaseBottomSheetDialogFragment<*>? = null

  init {
    // Ends reading when the activity is destroyed: reader mode off, job cancelled, sheet closed.
    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_DESTROY) cleanup()
    })
  }

  /**
   * Each call replaces the key; an MRZ that fails its checks leaves it null.
   */
  fun init(mrz: String) {
    accessKey = MrzAccessKey.parse(mrz)
    if (accessKey == null) Log.w(TAG, "MRZ gives no valid access key (len=${mrz.length})")
  }

  override fun readCard() {
    // fail also calls onWrongCccdId for this error.
    if (accessKey == null) return fail(NfcErrorType.WRONG_CCCDID)
    // No NFC hardware, or getDefaultAdapter throwing, ends here with CANNOT_OPEN_DEVICE.
    val adapter = adapter() ?: return fail(NfcErrorType.CANNOT_OPEN_DEVICE)
    try {
      // Posting each tag to the UI thread keeps read and the fields it touches on the main thread.
      // NFC-A and NFC-B are polled and the NDEF check is skipped, since the chip is reached
      // through IsoDep.
      adapter.enableReaderMode(
        activity,
        { tag -> activity.runOnUiThread { read(tag) } },
        NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
        null
      )
    } catch (e: Exception) {
      // Reader mode needs a resumed activity; a tag intent forwarded by the host still works.
      Log.w(TAG, "Reader mode not enabled: ${e.message}")
    }
    // Set even when reader mode failed, so intents forwarded through onNewIntent are still read.
    waiting = true
    // After a failed read the sheet is the error sheet or none, so a retry shows the reading sheet
    // again; while a read runs the shown sheet stays.
    if (readJob?.isActive != true && sheet !is NfcReadingSheet) showSheet(NfcReadingSheet.new(sdkUI))
  }

  fun onNewIntent(intent: Intent) {
    @Suppress("DEPRECATION")
    val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return
    read(tag)
  }

  fun cleanup() {
    waiting = false
    readJob?.cancel()
    readJob = null
    try {
      adapter()?.disableReaderMode(activity)
    } catch (e: Exception) {
      Log.w(TAG, "Reader mode not disabled: ${e.message}")
    }
    closeSheet()
  }

  /** Runs on the main thread; one read at a time, only while [readCard] is in effect. */
  private fun read(tag: Tag) {
    // Copied to a local so the coroutine keeps this key even if init runs again.
    val key = accessKey
    // Ignores tags before readCard, after cleanup, without a key, or while a read runs.
    if (!waiting || key == null || readJob?.isActive == true) return
    // Launched in the activity's lifecycle scope, so the job ends with the activity.
    readJob = activity.lifecycleScope.launch {
      resultFlow.tryEmit(NfcResult.StartProcess)
      val result = withContext(Dispatchers.IO) { readChip(tag, key) }
      // The user may have closed the sheet, or the activity ended, while the chip was read.
      if (!waiting) return@launch
      when (result) {
        is NfcResult.Success -> {
          resultFlow.tryEmit(result)
          cleanup()
        }
        is NfcResult.Failure -> if (result.error == NfcErrorType.WRONG_CCCDID) {
          cleanup()
          fail(NfcErrorType.WRONG_CCCDID)
        } else {
          // Stays waiting: Retry on the error sheet lets the user hold the card again.
          showSheet(NfcErrorSheet.new(sdkUI).apply { onRetry = { readCard() } })
          resultFlow.tryEmit(result)
        }
        else -> resultFlow.tryEmit(result)
      }
    }
  }

  private fun readChip(tag: Tag, key: BACKey): NfcResult {
    // A tag without IsoDep support cannot carry the chip's APDUs.
    val isoDep = IsoDep.get(tag) ?: return NfcResult.Failure(NfcErrorType.UNKNOWN)
    isoDep.timeout = 10_000
    val service = PassportService(
      IsoDepCardService(isoDep),
      PassportService.NORMAL_MAX_TRANCEIVE_LENGTH,
      PassportService.DEFAULT_MAX_BLOCKSIZE,
      false,
      false
    )
    return try {
      // open connects the IsoDep, and the applet is selected before BAC.
      service.open()
      service.sendSelectApplet(false)
      try {
        // A lost card goes on to the outer catch as CARD_LOST_CONNECTION; any other BAC error
        // counts as the chip refusing the key.
        service.doBAC(key)
      } catch (e: CardServiceException) {
        if (e.isCardLost()) throw e
        Log.w(TAG, "BAC refused (SW ${Integer.toHexString(e.sw)}): ${e.message}")
        return NfcResult.Failure(NfcErrorType.WRONG_CCCDID)
      }
      // Reads one file whole and closes its stream.
      fun file(fid: Short) =
        service.getInputStream(fid, PassportService.DEFAULT_MAX_BLOCKSIZE).use { it.readBytes() }
      // The five files are read in this order; any failure drops them all and ends as a Failure.
      NfcResult.Success(
        NFCRawData(
          com = file(PassportService.EF_COM),
          dg1 = file(PassportService.EF_DG1),
          dg2 = file(PassportService.EF_DG2),
          dg13 = file(PassportService.EF_DG13),
          sod = file(PassportService.EF_SOD),
        )
      )
    } catch (e: Exception) {
      Log.e(TAG, "Chip read failed", e)
      // The cause chain decides: IsoDep throwing TagLostException is wrapped by transmit in
      // CardLostException, and a library exception around that still maps to CARD_LOST_CONNECTION.
      NfcResult.Failure(if (e.isCardLost()) NfcErrorType.CARD_LOST_CONNECTION else NfcErrorType.UNKNOWN)
    } finally {
      // Runs on every path, the return after a BAC refusal included, so the IsoDep connection gets
      // closed.
      service.close()
    }
  }

  private fun fail(error: NfcErrorType) {
    if (error == NfcErrorType.WRONG_CCCDID) callback.onWrongCccdId()
    resultFlow.tryEmit(NfcResult.Failure(error))
  }

  /**
   * getDefaultAdapter returns null without NFC hardware; a throw is mapped to null too.
   */
  private fun adapter(): NfcAdapter? = try {
    NfcAdapter.getDefaultAdapter(activity)
  } catch (e: Exception) {
    null
  }

  /** Shows [next] in place of the sheet shown; the user closing it stops reading. */
  private fun showSheet(next: BaseBottomSheetDialogFragment<*>) {
    // Closing first keeps one sheet on screen.
    closeSheet()
    // Showing after state is saved would throw; here nothing is shown and sheet stays null.
    if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
    // Runs when the sheet is dismissed: it stops reading and tells the host.
    next.onDismissCallback = {
      sheet = null
      cleanup()
      callback.onReadingNfcDismiss()
    }
    sheet = next
    next.show(activity.supportFragmentManager, TAG)
  }

  private fun closeSheet() {
    val shown = sheet ?: return
    sheet = null
    shown.dismissBecauseOfResult = true
    // Allowing state loss lets cleanup close the sheet even after onSaveInstanceState.
    shown.dismissAllowingStateLoss()
  }

  /** The scuba card service over the tag's IsoDep; an I/O failure means the card went away. */
  private class IsoDepCardService(private val isoDep: IsoDep) : CardService() {
    override fun open() {
      try {
        // Connects only when not yet connected, so a second open does not connect again.
        if (!isoDep.isConnected) isoDep.connect()
      } catch (e: IOException) {
        // Wrapped so isCardLost recognizes the failure.
        throw CardLostException(e)
      }
    }

    override fun isOpen() = isoDep.isConnected

    override fun transmit(command: CommandAPDU): ResponseAPDU = try {
      ResponseAPDU(isoDep.transceive(command.bytes))
    } catch (e: IOException) {
      throw CardLostException(e)
    }

    /**
     * Historical bytes exist only for NFC-A and the higher-layer response only for NFC-B; any
     * other tag gives an empty array.
     */
    override fun getATR(): ByteArray = isoDep.historicalBytes ?: isoDep.hiLayerResponse ?: ByteArray(0)

    override fun close() {
      try {
        isoDep.close()
      } catch (e: IOException) {
        Log.w(TAG, "IsoDep close: ${e.message}")
      }
    }

    /**
     * Lets the library tell a lost card from other errors by the same rule readChip uses.
     */
    override fun isConnectionLost(e: Exception) = e.isCardLost()
  }

  private class CardLostException(cause: IOException) : CardServiceException("Card connection lost", cause)

  private companion object {
    const val TAG = "InternalNfcReader"

    /**
     * Walks this exception and each cause; true if any is a TagLostException or a
     * CardLostException.
     */
    fun Throwable.isCardLost(): Boolean =
      generateSequence(this) { it.cause }.any { it is TagLostException || it is CardLostException }
  }
}
