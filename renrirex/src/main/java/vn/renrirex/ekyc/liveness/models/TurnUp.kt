/*
 * Passes as soon as getFacePosition classifies the first supplied face as UP; a single frame
 * decides, with no streak or stability tracking.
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

    override fun individualProcess(
        session: LivenessSession,
        faces: List<InputFace>
    ): LivenessActionStatus {
        val position = getFacePosition(faces[0].face)

        // Logs the classified position on every call, whether or not it matches.
        Helpers.printLog("getFacePosition Face1: $position")
        if (position === LivenessFacePosition.UP) {
            return LivenessActionStatus.SUCCESS
        }
        return LivenessActionStatus.FAILED
    }
}
