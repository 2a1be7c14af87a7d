/*
 * Closed set of events the face verification flow emits, from token and scanning milestones to a
 * base64 liveness image, expiry, loading or an error message.
 */
package vn.renrirex.ekyc.iproov

sealed interface IProovFaceVerificationState {

    object TokenSuccess : IProovFaceVerificationState

    object StartScanning : IProovFaceVerificationState

    data class LivenessSuccess(
        val base64Image: String
    ) : IProovFaceVerificationState

    object Expired : IProovFaceVerificationState

    object Loading : IProovFaceVerificationState

    data class Error(
        val message: String
    ) : IProovFaceVerificationState

}
