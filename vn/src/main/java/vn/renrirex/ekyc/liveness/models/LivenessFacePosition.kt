/*
 * Head poses that getFacePosition can report for a detected face.
 */
package vn.renrirex.ekyc.liveness.models

enum class LivenessFacePosition {
    LEFT,
    RIGHT,
    STRAIGHT,
    UP,
    DOWN,
    TILT_LEFT,
    TILT_RIGHT,
    NOT_DETERMINE
}
