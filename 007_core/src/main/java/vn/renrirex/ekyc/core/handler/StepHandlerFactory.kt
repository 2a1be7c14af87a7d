/*
 * Builds one handler for each step, pairing the step's gateway with the backend call that follows
 * confirmation. A handler awaits the user through its gateway. Only on Confirm does it upload the
 * camera's last photo or confirm the session, and it stores the unwrapped backend data in the
 * shared SDKState. The orchestrator then either moves on or shows the step again.
 */
package vn.renrirex.ekyc.core.handler

import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.gateway.action.UserAction
import vn.renrirex.ekyc.core.manager.GatewayManager
import vn.renrirex.ekyc.core.model.dto.unwrap
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.RenrirexSDKMediaType
import vn.renrirex.ekyc.core.model.kyc.SDKResultCode
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.model.result.SDKState

/** Runs one step: awaits its screen through a gateway and keeps what the step returns in the state. */
fun interface StepHandler {
    suspend fun handle(state: SDKState): UserAction
}

class StepHandlerFactory(sdkConfig: RenrirexSDKConfig, private val gatewayManager: GatewayManager) {

    /**
     * Throws INVALID_IMAGE when no photo exists. The orchestrator reports this as an Error and
     * awaits the step again.
     */
    private fun photo() = gatewayManager.cameraService.lastPhoto ?: throw SDKException(SDKResultCode.INVALID_IMAGE)

    /**
     * Results are keyed by media type, so a retaken side overwrites the earlier one.
     */
    private fun idCard(mediaType: RenrirexSDKMediaType) = StepHandler { state ->
        gatewayManager.captureGateway.process(mediaType).also {
            if (it == UserAction.Confirm) {
                state.idCards[mediaType] = gatewayManager.apiGateway.submitIDCard(mediaType, photo(), state.session).unwrap()
            }
        }
    }

    /**
     * Shared by SELFIE and LIVENESS: action decides Confirm or Retry, and only Confirm uploads the
     * photo.
     */
    private fun selfie(action: suspend () -> UserAction) = StepHandler { state ->
        action().also {
            if (it == UserAction.Confirm) {
                state.selfie = gatewayManager.apiGateway.submitSelfieImage(photo(), state.session).unwrap()
            }
        }
    }

    /**
     * Covers every SDKStep entry, not only the configured steps, so the orchestrator's getValue
     * always finds a handler. Because the when is exhaustive, a new entry needs a new branch here.
     */
    fun make(): Map<SDKStep, StepHandler> = SDKStep.entries.associateWith { step ->
        with(gatewayManager) {
            when (step) {
                SDKStep.FRONT, SDKStep.BACK -> idCard(RenrirexSDKMediaType.fromName(step.name))
                // The passport capture is neither uploaded nor kept in the state.
                SDKStep.PASSPORT -> StepHandler { captureGateway.process(RenrirexSDKMediaType.PASSPORT) }
                SDKStep.SELFIE -> selfie { captureGateway.process(RenrirexSDKMediaType.PORTRAIT) }
                SDKStep.LIVENESS -> selfie {
                    if (livenessGateway.process().passed) UserAction.Confirm else UserAction.Retry
                }
                // Always returns Confirm, so a failed read can only end this step by throwing from
                // process.
                SDKStep.NFC -> StepHandler { state ->
                    state.nfcData = nfcGateway.process()
                    UserAction.Confirm
                }
                SDKStep.QR_CODE -> StepHandler { qrScannerGateway.awaitAction() }
                SDKStep.MRZ -> StepHandler { defaultGateway.awaitAction() }
                // A declined confirmation returns Retry, and the confirm screen is shown again.
                SDKStep.CONFIRM -> StepHandler { state ->
                    if (confirmGateway.process().confirmed) {
                        state.result = apiGateway.submitConfirm(state.session).unwrap()
                        UserAction.Confirm
                    } else {
                        UserAction.Retry
                    }
                }
            }
        }
    }
}
