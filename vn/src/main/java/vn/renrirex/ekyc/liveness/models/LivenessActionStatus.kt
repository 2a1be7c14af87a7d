/*
 * Per-frame outcome of a liveness action; shown actions return FAILED or SUCCESS.
 */
package vn.renrirex.ekyc.liveness.models

enum class LivenessActionStatus {
    FAILED,
    SUCCESS,
    TIMEOUT
}
