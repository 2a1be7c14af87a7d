package vn.renrirex.ekyc.kalapasdk.manager

import android.content.Context
import android.graphics.Bitmap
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
import vn.renrirex.ekyc.core.services.ICameraService

/**
 * The default gateway manager for KLP; apart from [DefaultGateway], its gateways are not implemented yet.
 */
class RenrirexSDKGatewayManager(
    context: Context,
    val cameraService: ICameraService,
) : GatewayManager {
    override val defaultGateway = DefaultGateway()

    /**
     * Like the NFC, liveness, QR and confirm gateways below, process() throws NotImplementedError
     * whenever it is called.
     */
    override val captureGateway = object : CaptureGateway() {
        override suspend fun process(mediaType: RenrirexSDKMediaType): UserAction {
            TODO("Not yet implemented")
        }
    }

    override val nfcGateway = object : NfcGateway() {
        override suspend fun process(): NFCRawData {
            TODO("Not yet implemented")
        }
    }

    override val apiGateway: ApiGateway = object : ApiGateway {
        override suspend fun submitIDCard(
            mediaType: RenrirexSDKMediaType, image: Bitmap, session: String
        ): BaseResponse<IdCardScanResult> {
            TODO("Not yet implemented")
        }

        override suspend fun submitSelfieImage(
            image: Bitmap, session: String
        ): BaseResponse<SelfieResult> {
            TODO("Not yet implemented")
        }

        override suspend fun submitConfirm(session: String): BaseResponse<RenrirexResult> {
            TODO("Not yet implemented")
        }
    }

    override val livenessGateway = object : LivenessGateway() {
        override suspend fun process(): LivenessResult {
            TODO("Not yet implemented")
        }
    }

    override val qrScannerGateway = object : QrScannerGateway() {
        override suspend fun process(rawQr: String): String {
            TODO("Not yet implemented")
        }
    }

    override val confirmGateway = object : ConfirmGateway() {
        override suspend fun process(): ConfirmResult {
            TODO("Not yet implemented")
        }
    }
}
