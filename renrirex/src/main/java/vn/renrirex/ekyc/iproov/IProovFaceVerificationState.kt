/*
 * Lists the states an iProov face check reports: loading, token ready, scanning, expiry, liveness
 * success with a base64 image, or error.
 */
package vn.renrirex.ekyc.iproov

sealed interface IProovFaceVerificationState {

    object Loading : IProovFaceVerificationState
    object TokenSuccess : IProovFaceVerificationState
    object StartScanning : IProovFaceVerificationState
    object Expired : IProovFaceVerificationState
    data class LivenessSuccess(
        val base64Image: String
    ) : IProovFaceVerificationState
    data class Error(
        val message: String,
    ) : IProovFaceVerificationState

}
