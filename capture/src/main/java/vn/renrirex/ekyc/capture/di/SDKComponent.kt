/*
 * Declares the read-only SDK state that capture code reads: the configuration, the gateway manager
 * and whether both are ready.
 */
package vn.renrirex.ekyc.capture.di

import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.manager.GatewayManager

interface SDKComponent {

    val sdkConfig: RenrirexSDKConfig

    val gatewayManager: GatewayManager

    val isInitialized: Boolean
}
