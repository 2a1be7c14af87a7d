/*
 * Abstract delegating handler that adds token-based strict liveness processing and a validation
 * hook for failures.
 */
package vn.renrirex.ekyc

abstract class RenrirexStrictLivenessHandler(baseHandler: RenrirexHandler) :
    RenrirexDelegatingHandler(baseHandler) {
    abstract fun process(token: String, callback: RenrirexSDKCallback)

    abstract fun validateOnFail(token: String)
}
