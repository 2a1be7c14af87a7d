package vn.renrirex.internal_nfc

/** What [InternalNfcReader] tells its host besides the results it emits. */
interface NfcReaderCallback {
  /** The MRZ gives no valid access key, or the chip refused the key it gives. */
  fun onWrongCccdId()

  /** The user closed the reading sheet. */
  fun onReadingNfcDismiss()
}
