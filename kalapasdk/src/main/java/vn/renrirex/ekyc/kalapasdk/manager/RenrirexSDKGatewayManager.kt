/*
 * Supplies the gateways that the KYC flow suspends on, one for each step. The capture, liveness
 * and confirm gateways wait for a user action, and liveness and confirm turn that action into a
 * flag that is true only for Confirm. The NFC gateway waits on a listener that it registers in the
 * shared NFCListenerManager. The QR gateway returns its input unchanged. The API gateway forwards
 * images and the session string to a repository built from the SDK config.
 */
package vn.renrirex.ekyc.kalapasdk.manager

import android.content.Context
import android.graphics.Bitmap
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import vn.renrirex.ekyc.api.repository.RenrirexKYCRepository
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.core.callback.NFCListenerManager
import vn.renrirex.ekyc.core.callback.RenrirexNFCListener
import vn.renrirex.ekyc.core.gateway.ApiGateway
import vn.renrirex.ekyc.core.gateway.CaptureGateway
import vn.renrirex.ekyc.core.gateway.ConfirmGateway
import vn.renrirex.ekyc.core.gateway.DefaultGateway
import vn.renrirex.ekyc.core.gateway.LivenessGateway
import vn.renrirex.ekyc.core.gateway.LivenessResult
import vn.renrirex.ekyc.core.gateway.NfcGateway
import vn.renrirex.ekyc.core.gateway.QrScannerGateway
import vn.renrirex.ekyc.core.gateway.action.UserAction
import vn.renrirex.ekyc.core.manager.GatewayManager
import vn.renrirex.ekyc.core.model.dto.BaseResponse
import vn.renrirex.ekyc.core.model.dto.ConfirmResult
import vn.renrirex.ekyc.core.model.dto.IdCardScanResult
import vn.renrirex.ekyc.core.model.dto.RenrirexResult
import vn.renrirex.ekyc.core.model.dto.NFCRawData
import vn.renrirex.ekyc.core.model.dto.SelfieResult
import vn.renrirex.ekyc.core.model.kyc.RenrirexSDKMediaType
import vn.renrirex.ekyc.core.nfc.result.NfcErrorType
import vn.renrirex.ekyc.core.services.ICameraService

/**
 * The default gateway manager for KLP: each gateway completes with what its screen reports, and the
 * API gateway reaches the backend at the configured base URL.
 */
class RenrirexSDKGatewayManager(
    context: Context,
    override val cameraService: ICameraService,
) : GatewayManager {
    override val defaultGateway = DefaultGateway()

    override val captureGateway = object : CaptureGateway() {
        // The media type is ignored, so every capture step resolves to whatever user action
        // awaitAction returns.
        override suspend fun process(mediaType: RenrirexSDKMediaType): UserAction = awaitAction()
    }

    /** Completes with the chip data that the NFC screen hands to [NFCListenerManager]. */
    override val nfcGateway = object : NfcGateway() {
        // Each call replaces the single listener held by NFCListenerManager, so only the most
        // recent process call can be resumed by a read.
        override suspend fun process(): NFCRawData = suspendCancellableCoroutine { cont ->
            NFCListenerManager.listener = object : RenrirexNFCListener {
                override fun onNfcReadSuccess(data: NFCRawData) = cont.resume(data)

                override fun onNfcReadError(error: NfcErrorType) {}
            }
        }
    }

    override val apiGateway: ApiGateway = object : ApiGateway {
        // A getter rather than a stored value, so every call builds a fresh repository and reads
        // baseURL at that moment, picking up config set after this manager was created.
        private val repository get() = RenrirexKYCRepository(CaptureSDK.sdkConfig.baseURL)

        // The media type travels as its enum name string, and the repository takes the session
        // first.
        override suspend fun submitIDCard(
            mediaType: RenrirexSDKMediaType, image: Bitmap, session: String
        ): BaseResponse<IdCardScanResult> = repository.submitIDCard(session, mediaType.name, image)

        override suspend fun submitSelfieImage(
            image: Bitmap, session: String
        ): BaseResponse<SelfieResult> = repository.submitSelfie(session, image)

        override suspend fun submitConfirm(session: String): BaseResponse<RenrirexResult> =
            repository.submitConfirm(session)
    }

    override val livenessGateway = object : LivenessGateway() {
        // Any action other than Confirm, such as a cancel, yields a failed liveness result.
        override suspend fun process(): LivenessResult = LivenessResult(awaitAction() == UserAction.Confirm)
    }

    /** The scanned code is handed on as it is. */
    override val qrScannerGateway = object : QrScannerGateway() {
        override suspend fun process(rawQr: String): String = rawQr
    }

    /** The confirm screen reports through the capture gateway, as its fragment maps it. */
    override val confirmGateway = object : ConfirmGateway() {
        // NA is passed only to satisfy the signature, since the capture gateway ignores the media
        // type.
        override suspend fun process(): ConfirmResult =
            ConfirmResult(captureGateway.process(RenrirexSDKMediaType.NA) == UserAction.Confirm)
    }
}
