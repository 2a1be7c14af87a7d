/*
 * Holds the SDK configuration and gateway manager as process-wide singleton state. initialize
 * stores both values. The getters return them, or throw IllegalStateException while a value is
 * unset. clear returns the object to that unset state.
 */
package vn.renrirex.ekyc.capture.di

import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.manager.GatewayManager

internal object SDKComponentImpl : SDKComponent {
    private var _sdkConfig: RenrirexSDKConfig? = null
    private var _gatewayManager: GatewayManager? = null

    override val sdkConfig: RenrirexSDKConfig
        get() = _sdkConfig ?: throw IllegalStateException(
            "SDK not initialized"
        )

    override val gatewayManager: GatewayManager
        get() = _gatewayManager ?: throw IllegalStateException(
            "SDK not initialized"
        )

    /**
     * True only between initialize and clear, since both fields are always set and reset together.
     */
    override val isInitialized: Boolean
        get() = _sdkConfig != null && _gatewayManager != null

    /**
     * Overwrites any earlier values without checking them, so a second call simply replaces both.
     */
    fun initialize(sdkConfig: RenrirexSDKConfig, gatewayManager: GatewayManager) {
        _sdkConfig = sdkConfig
        _gatewayManager = gatewayManager
    }

    fun clear() {
        _sdkConfig = null
        _gatewayManager = null
    }
}
