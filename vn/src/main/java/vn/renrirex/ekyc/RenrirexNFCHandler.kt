/*
 * Declares the handler the host implements to receive the ID card number and the NFC chip data,
 * then report back through RenrirexSDKCallback. Unlike the capture and QR code handlers, it can pass
 * an NFC error handler and a skip-button handler up to RenrirexHandler.
 */
package vn.renrirex.ekyc

import android.app.Activity

/**
 * Both handlers default to null, and are passed unchanged to RenrirexHandler.
 */
abstract class RenrirexNFCHandler(private val onNFCErrorCustomHandler: ((Activity, RenrirexScanNFCError, RenrirexScanNFCCallback) -> Unit)? = null,
                                private val onNFCSkipButtonHandler: ((RenrirexScanNFCCallback) -> Unit)? = null)
    : RenrirexHandler(onNFCErrorCustomHandler, onNFCSkipButtonHandler) {

    /**
     * Renrirex SDK requires you to implement this function to continue the eKYC flow.
     * @param idCardNumber A String containing the id card number of the user
     * @param nfcData A String containing the retrieved data of NFC chip.
     * @param callback The callback to communicate.
     */
    abstract fun process(idCardNumber: String, nfcData: String, callback: RenrirexSDKCallback)
}
