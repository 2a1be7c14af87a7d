package vn.renrirex.ekyc.core.flow

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import vn.renrirex.ekyc.core.gateway.action.UserAction
import vn.renrirex.ekyc.core.handler.StepHandler
import vn.renrirex.ekyc.core.model.dto.RenrirexError
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKResultCode
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.model.result.SDKState

sealed class UIEvent {
    class ShowStep(val sdkStep: SDKStep) : UIEvent()
    class Error(val error: RenrirexError) : UIEvent()
    class Fatal(val code: SDKException) : UIEvent()
    object Done : UIEvent()
}

/** Carries the orchestrator's events to the screen that shows them. */
interface FlowMessenger {
    val events: Flow<UIEvent>
    suspend fun send(event: UIEvent)
}

/** Keeps the events sent before anyone collects them, for one collector. */
class InMemoryFlowMessenger : FlowMessenger {
    private val channel = Channel<UIEvent>(Channel.UNLIMITED)
    override val events: Flow<UIEvent> = channel.receiveAsFlow()

    override suspend fun send(event: UIEvent) = channel.send(event)
}

/**
 * Runs the steps in order. The host shows the first step itself; each later one is announced with
 * [UIEvent.ShowStep]. A step the user asks to retry is shown again; an error answer of the backend
 * ([SDKException]) is reported with [UIEvent.Error] and the step awaits the user again; any other
 * failure ends the flow with [UIEvent.Fatal].
 */
class FlowOrchestrator(
    val steps: List<SDKStep>,
    private val handlers: Map<SDKStep, StepHandler>,
    val uiMessenger: FlowMessenger,
) {
    suspend fun run(state: SDKState) {
        for ((index, step) in steps.withIndex()) {
            if (index > 0) uiMessenger.send(UIEvent.ShowStep(step))
            while (true) {
                val action = try {
                    handlers.getValue(step).handle(state)
                } catch (e: SDKException) {
                    uiMessenger.send(UIEvent.Error(RenrirexError(e.code.ordinal, e.message ?: e.code.en)))
                    continue
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    uiMessenger.send(UIEvent.Fatal(SDKException(SDKResultCode.UNKNOWN, e.message ?: SDKResultCode.UNKNOWN.en)))
                    return
                }
                if (action == UserAction.Confirm) break
                uiMessenger.send(UIEvent.ShowStep(step))
            }
        }
        uiMessenger.send(UIEvent.Done)
    }
}
