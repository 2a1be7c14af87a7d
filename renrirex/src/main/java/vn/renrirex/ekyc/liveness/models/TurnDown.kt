/*
 * Passes as soon as getFacePosition classifies the first supplied face as DOWN; one frame is
 * enough, with no streak or stability tracking.
 */
package vn.renrirex.ekyc.liveness.models

import vn.renrirex.ekyc.liveness.InputFace
import vn.renrirex.ekyc.liveness.LivenessSession

class TurnDown : LivenessAction() {

    init {
        nMillis = 0
        TAG = "TurnDown"
    }

    override fun individualProcess(
        session: LivenessSession,
        faces: List<InputFace>
    ): LivenessActionStatus {
        // faces must be non-empty; an empty list throws here.
        val position = getFacePosition(faces[0].face)
        if (position === LivenessFacePosition.DOWN) {
            return LivenessActionStatus.SUCCESS
        }
        return LivenessActionStatus.FAILED
    }
}
