package vn.renrirex.ekyc.capture

import vn.renrirex.ekyc.api.manager.RenrirexNFCManager
import vn.renrirex.ekyc.capture.di.SDKComponentImpl
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.detector.KLPFaceDetectionListener
import vn.renrirex.ekyc.core.detector.KLPIDCardDetectionListener
import vn.renrirex.ekyc.core.flow.FlowMessenger
import vn.renrirex.ekyc.core.flow.FlowOrchestrator
import vn.renrirex.ekyc.core.handler.StepHandlerFactory
import vn.renrirex.ekyc.core.manager.GatewayManager
import vn.renrirex.ekyc.core.manager.RenrirexDetectionManager
import vn.renrirex.ekyc.core.model.dto.NFCLocationResp
import vn.renrirex.ekyc.core.model.result.SDKState

class CaptureSDK {
    companion object {
        lateinit var sdkState: SDKState
        lateinit var sdkConfig: RenrirexSDKConfig
        lateinit var orchestrator: FlowOrchestrator
        lateinit var gatewayManager: GatewayManager
        private lateinit var detectionManager: RenrirexDetectionManager
        private val initializationCallbacks = mutableMapOf<String, () -> Unit>()
        private var callbackCount = 0

        fun setFaceDetectorListener(listener: KLPFaceDetectionListener) {
            // This throws if initialize has not run yet. If there is no liveness detector, the
            // listener is silently dropped.
            detectionManager.livenessDetection?.setListener(listener)
        }

        fun setIDCardDetectionListener(listener: KLPIDCardDetectionListener) {
            detectionManager.idCardDetection?.setListener(listener)
        }

        /**
         * Only sdkState and sdkConfig are checked. initialize assigns them before it builds
         * orchestrator, so pending callbacks are held back until orchestrator exists too.
         */
        fun ready(): Boolean {
            return (::sdkState.isInitialized) && (::sdkConfig.isInitialized)
        }

        /**
         * Register a callback to be executed once the SDK is ready
         * If SDK is already ready, callback will be executed immediately
         * Otherwise, callback will be executed after SDK initialization
         * 
         * @param callback The callback to execute when SDK is ready
         * @return A unique ID for this callback that can be used to remove it later
         */
        fun onReady(callback: () -> Unit): String {
            // The ID joins the current time in milliseconds with a count of the IDs given so far,
            // so the first one gets the form callback_<millis>_0 and no two are alike.
            val callbackId = "callback_${System.currentTimeMillis()}_${callbackCount++}"
            
            if (ready()) {
                // SDK is already ready, execute callback immediately
                callback()
            } else {
                // SDK is not ready, register callback to be executed later
                initializationCallbacks[callbackId] = callback
                // Only deferred callbacks are logged. A callback run immediately is not stored, so
                // removeCallback has no effect on it.
                Log.d("CaptureSDK", "Callback added with ID: $callbackId")
            }
            
            return callbackId
        }

        /**
         * Remove a callback by its ID
         * 
         * @param callbackId The ID returned from onReady()
         */
        fun removeCallback(callbackId: String) {
            initializationCallbacks.remove(callbackId)
        }

        /**
         * Clear all pending callbacks
         */
        fun clearCallbacks() {
            val count = initializationCallbacks.size
            initializationCallbacks.clear()
            Log.d("CaptureSDK", "Cleared $count callbacks")
        }

        /**
         * Get the number of pending callbacks
         */
        fun getPendingCallbacksCount(): Int {
            return initializationCallbacks.size
        }

        fun initialize(
            sdkState: SDKState,
            sdkConfig: RenrirexSDKConfig,
            uiMessenger: FlowMessenger,
            renrirexGatewayManager: GatewayManager,
            renrirexDetectionManager: RenrirexDetectionManager
        ) {
            this.sdkState = sdkState
            this.sdkConfig = sdkConfig
            this.gatewayManager = renrirexGatewayManager
            this.detectionManager = renrirexDetectionManager
            SDKComponentImpl.initialize(sdkConfig, renrirexGatewayManager)

            val stepHandlerFactory = StepHandlerFactory(sdkConfig, renrirexGatewayManager)
            this.orchestrator = FlowOrchestrator(
                sdkConfig.sdkSteps,
                stepHandlerFactory.make(),
                uiMessenger
            )

            // Execute all pending callbacks and clear them
            val callbacksToExecute = initializationCallbacks.toMap()
            // Copy the map before clearing it so that a callback calling onReady or removeCallback
            // never changes the map being iterated. By this point ready() is true, so an onReady
            // call made from inside a callback runs at once.
            initializationCallbacks.clear()
            
            callbacksToExecute.forEach { (_, callback) ->
                callback()
            }
            
            Log.d("CaptureSDK", "Executed ${callbacksToExecute.size} pending callbacks")
        }

        suspend fun getNFCLocation(): NFCLocationResp? {
            // This needs initialize to have run first, because reading sdkConfig before then
            // throws.
            return RenrirexNFCManager.getNFCLocation(sdkConfig.baseURL)
        }
    }
}
