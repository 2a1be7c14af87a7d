package vn.renrirex.ekyc.core.gateway

import android.graphics.Bitmap
import kotlinx.coroutines.channels.Channel
import vn.renrirex.ekyc.core.gateway.action.UserAction
import vn.renrirex.ekyc.core.model.dto.BaseResponse
import vn.renrirex.ekyc.core.model.dto.ConfirmResult
import vn.renrirex.ekyc.core.model.dto.IdCardScanResult
import vn.renrirex.ekyc.core.model.dto.NFCRawData
import vn.renrirex.ekyc.core.model.dto.RenrirexResult
import vn.renrirex.ekyc.core.model.dto.SelfieResult
import vn.renrirex.ekyc.core.model.kyc.RenrirexSDKMediaType

/**
 * A screen emits the user's actions here and its step awaits them. Only the latest action not yet
 * awaited is kept.
 */
open class DefaultGateway {
    private val actions = Channel<UserAction>(Channel.CONFLATED)

    fun emitAction(action: UserAction) {
        actions.trySend(action)
    }

    suspend fun awaitAction(): UserAction = actions.receive()
}

abstract class CaptureGateway : DefaultGateway() {
    abstract suspend fun process(mediaType: RenrirexSDKMediaType): UserAction
}

abstract class NfcGateway : DefaultGateway() {
    abstract suspend fun process(): NFCRawData
}

abstract class LivenessGateway : DefaultGateway() {
    abstract suspend fun process(): LivenessResult
}

abstract class QrScannerGateway : DefaultGateway() {
    abstract suspend fun process(rawQr: String): String
}

abstract class ConfirmGateway {
    abstract suspend fun process(): ConfirmResult
}

interface ApiGateway {
    suspend fun submitIDCard(mediaType: RenrirexSDKMediaType, image: Bitmap, session: String): BaseResponse<IdCardScanResult>
    suspend fun submitSelfieImage(image: Bitmap, session: String): BaseResponse<SelfieResult>
    suspend fun submitConfirm(session: String): BaseResponse<RenrirexResult>
}

/** Whether the user took the liveness check's photo (true) or asked to take it again. */
class LivenessResult(val passed: Boolean)
