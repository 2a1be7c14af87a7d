/*
 * Succeeds on any frame where the first face's pose is classified as UP, with no stability or
 * frame-count requirement.
 */
package vn.renrirex.ekyc.liveness.models

import vn.renrirex.ekyc.liveness.InputFace
import vn.renrirex.ekyc.liveness.LivenessSession
import vn.renrirex.ekyc.utils.Helpers

class TurnUp : LivenessAction() {

    init {
        nMillis = 0
        TAG = "TurnUp"
    }

    override fun individualProcess(session: LivenessSession, faces: List<InputFace>): LivenessActionStatus {
        // Only the first face is examined, so an empty list throws here.
        val facePosition = getFacePosition(faces[0].face)
        Helpers.printLog("getFacePosition Face1: " + facePosition)

        return if (facePosition == LivenessFacePosition.UP) {
            LivenessActionStatus.SUCCESS
        } else {
            LivenessActionStatus.FAILED
        }
    }
}
