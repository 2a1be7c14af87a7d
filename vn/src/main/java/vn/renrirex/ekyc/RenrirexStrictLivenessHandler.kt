/*
 * Requires subclasses to process a token via a callback and to validate failures.
 */
package vn.renrirex.ekyc

abstract class RenrirexStrictLivenessHandler : RenrirexHandler() {

    abstract fun process(token: String, callback: RenrirexSDKCallback)

    abstract fun validateOnFail(token: String)
}
