/*
 * Stores the host's configuration and loads the translation table; sdkConfig is a lateinit
 * property, so reading it before initialize throws.
 */
package vn.renrirex.ekyc.core

import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager

object CoreSDK {
    lateinit var sdkConfig: RenrirexSDKConfig
        private set

    fun initialize(sdkConfig: RenrirexSDKConfig, languageMap: HashMap<String, String>) {
        this.sdkConfig = sdkConfig
        RenrirexLanguageManager.init(languageMap)
    }
}
