/*
 * Passes as soon as getFacePosition classifies the first supplied face as LEFT; a single frame
 * decides, with no stability tracking.
 */
package vn.renrirex.ekyc.liveness.models

import vn.renrirex.ekyc.liveness.InputFace
import vn.renrirex.ekyc.liveness.LivenessSession

class TurnLeft : LivenessAction() {
    init {
        nMillis = 0
        TAG = "TurnLeft"
    }

    override fun individualProcess(
        session: LivenessSession,
        faces: List<InputFace>
    ): LivenessActionStatus {
        // An empty faces list throws here.
        val position: LivenessFacePosition = getFacePosition(faces[0].face)
        if (position === LivenessFacePosition.LEFT) return LivenessActionStatus.SUCCESS
        return LivenessActionStatus.FAILED
    }
}
