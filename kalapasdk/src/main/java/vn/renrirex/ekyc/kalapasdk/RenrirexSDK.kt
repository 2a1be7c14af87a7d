/*
 * Builds and launches an identity-verification capture flow, and fetches sessions for it.
 * Builder.build checks that no start is under way and that SDK steps are configured, then
 * constructs RenrirexSDK, whose init stores the config and creates the detection manager, camera
 * service, gateway manager and messenger in companion fields shared by all instances. start then
 * reads those fields to initialize CaptureSDK, preferences, hardware, the language map and
 * CoreSDK, and finally opens SDKHostActivity for a result. The companion processing flag keeps
 * build from running while a start is in progress, so build must come before start.
 */
package vn.renrirex.ekyc.kalapasdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import vn.renrirex.ekyc.api.manager.LanguageService
import vn.renrirex.ekyc.api.repository.RenrirexKYCRepository
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.SDKHostActivity
import vn.renrirex.ekyc.common.config.RenrirexHardware
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.common.utils.PreferencesUtils
import vn.renrirex.ekyc.core.CoreSDK
import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.config.KLPConstant
import vn.renrirex.ekyc.core.flow.FlowMessenger
import vn.renrirex.ekyc.core.flow.InMemoryFlowMessenger
import vn.renrirex.ekyc.core.manager.RenrirexDetectionManager
import vn.renrirex.ekyc.core.model.dto.KLPSessionResult
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKResultCode
import vn.renrirex.ekyc.core.model.result.SDKState
import vn.renrirex.ekyc.internal_camera.service.CameraServiceImpl
import vn.renrirex.ekyc.kalapasdk.manager.RenrirexSDKDetectionManager
import vn.renrirex.ekyc.kalapasdk.manager.RenrirexSDKGatewayManager

/**
 * The constructor is private, so instances come only from Builder.build, and every construction
 * overwrites the companion state.
 */
class  RenrirexSDK private constructor(context: Context, sdkConfig: RenrirexSDKConfig) {

    companion object {


        /** The request code under which start's caller receives SDKHostActivity's result. */
        const val REQUEST_CODE = 7001

        lateinit var sdkConfig: RenrirexSDKConfig
        /**
         * Set true on entry to start and cleared when start fails or about a second after launch;
         * build throws BAD_REQUEST while it is true.
         */
        internal var processing: Boolean = false
        lateinit var renrirexSDKGatewayManager: RenrirexSDKGatewayManager
        lateinit var renrirexDetectionManager: RenrirexDetectionManager
        lateinit var uiMessenger: FlowMessenger

        @JvmStatic
        internal fun isConfigInitialized(): Boolean {
            // True once any instance has been constructed; nothing here resets it.
            return ::sdkConfig.isInitialized
        }

        @JvmStatic
        suspend fun getSession(
            baseURL: String, token: String, flow: KLPConstant.Flow, verifyCheck: Boolean,
            fraudCheck: Boolean, strictQualityCheck: Boolean, cardSidesCheck: Boolean,
            acceptedDocuments: List<String>, documentType: String = "ID_CARD"
        ): KLPSessionResult {
            // A new repository is made for each call, built from the given baseURL rather than
            // from sdkConfig, so this works before any build.
            return RenrirexKYCRepository(baseURL).getSession(
                token = token,
                flow = flow,
                verifyCheck = verifyCheck,
                fraudCheck = fraudCheck,
                strictQualityCheck = strictQualityCheck,
                cardSidesCheck = cardSidesCheck,
                acceptedDocuments = acceptedDocuments,
                documentType = documentType
            )
        }
    }

    init {
        Companion.sdkConfig = sdkConfig
        // The detection manager must exist first, since the camera service on the next line is
        // built from it.
        Companion.renrirexDetectionManager = RenrirexSDKDetectionManager(context)
        val cameraService = CameraServiceImpl(context, renrirexDetectionManager)
        // The gateway manager is given the camera service, so the detection manager, camera
        // service and gateway manager are created in that order.
        Companion.renrirexSDKGatewayManager = RenrirexSDKGatewayManager(context, cameraService)
        Companion.uiMessenger = InMemoryFlowMessenger()
    }

    suspend fun test(activity: Activity) {
        if (!isConfigInitialized()) {
            return
        }
    }

    suspend fun start(activity: Activity, session: String) {
        processing = true
        // The try sits inside the if, so a missing config skips to the else branch, which also
        // clears the flag before throwing.
        if (isConfigInitialized()) try {
            Log.v("SDK is initialized ${sdkConfig.sdkSteps} ${sdkConfig.sdkUX}")
            // Each start gets a fresh SDKState wrapping the session string, along with the shared
            // managers from the last build.
            CaptureSDK.initialize(
                sdkState = SDKState(session),

                sdkConfig = sdkConfig,
                uiMessenger = uiMessenger,
                renrirexSDKGatewayManager, renrirexDetectionManager
            )
            PreferencesUtils.init(activity)
            RenrirexHardware.init(activity)
            // The map comes from the config's base URL, SDK type, language and customer, and is
            // passed to CoreSDK before the host activity opens.
            val langMap = LanguageService.getLanguageMap(
                context = activity,
                baseURL = sdkConfig.baseURL,
                type = sdkConfig.sdkType,
                lang = sdkConfig.language,
                customer = sdkConfig.customer
            )
            Log.v("langMap is initialized ${sdkConfig.sdkSteps}")
            CoreSDK.initialize(sdkConfig, langMap)
            // The calling activity gets the flow's result under REQUEST_CODE.
            activity.startActivityForResult(Intent(activity, SDKHostActivity::class.java), REQUEST_CODE)
            // Release the processing lock shortly after the host activity is launched
            Handler().postDelayed({
                // For example, a build about 500 ms after launch still sees processing true and is
                // refused; at 1000 ms it is allowed.
                processing = false
            }, 1000)
        } catch (e: Exception) {
            // A start that fails part way releases the lock at once, so later builds aren't refused.
            processing = false
            // The exception is rethrown after the lock is released, so the caller still sees the
            // original failure.
            throw e
        } else {
            Log.w("SDK is not initialized")
            processing = false
            throw SDKException.CONFIGURATION_NOT_INITIALIZED
        }
    }

    class Builder(private val applicationContext: Context, private val sdkConfig: RenrirexSDKConfig) {

        fun build(): RenrirexSDK {
            if (processing)
                throw SDKException.BAD_REQUEST
            else {
                // Empty when steps are configured, otherwise a fixed message; the blank check
                // below chooses the branch.
                val errorMessage: String =
                    sdkConfig.isSDKStepsConfigured.let { if (it) "" else "sdkConfig.sdkPhases is empty" }

                if (errorMessage.isNotBlank()) {
                    Log.w("Renrirex SDK is initialized, BUT $errorMessage")
                    throw SDKException(SDKResultCode.CONFIGURATION_NOT_INITIALIZED, errorMessage)
                } else {
                    // Both checks passed, so construction replaces the companion config and
                    // managers.
                    return RenrirexSDK(applicationContext, sdkConfig)
                }
            }
        }
    }
}
