/*
 * Passes as soon as getFacePosition classifies a supplied face as RIGHT; a single frame decides,
 * with no streak or stability tracking.
 */
package vn.renrirex.ekyc.liveness.models

import vn.renrirex.ekyc.liveness.InputFace
import vn.renrirex.ekyc.liveness.LivenessSession

class TurnRight : LivenessAction() {

    init {
        nMillis = 0
        TAG = "TurnRight"
    }

    override fun individualProcess(
        session: LivenessSession,
        faces: List<InputFace>
    ): LivenessActionStatus {
        // Reads the last face rather than the first, which the other turn actions use; both are
        // the same when one face is passed.
        val position = getFacePosition(faces[faces.size -1].face)
        if (position === LivenessFacePosition.RIGHT) {
            return LivenessActionStatus.SUCCESS
        }
        return LivenessActionStatus.FAILED
    }
}
