/*
 * Checks each frame for a face held close and steady. It passes the recent face sizes to the
 * inherited stability check, and their average to a proximity check bounded by the big and too-big
 * area thresholds. The action succeeds only after enough consecutive frames pass both checks.
 */
package vn.renrirex.ekyc.liveness.models

import vn.renrirex.ekyc.liveness.InputFace
import vn.renrirex.ekyc.liveness.LivenessSession
import vn.renrirex.ekyc.utils.Helpers

class ComeClose : LivenessAction() {

    init {
        TAG = "ComeClose"
        nMillis = 2000
    }

    override fun individualProcess(session: LivenessSession, faces: List<InputFace>): LivenessActionStatus {
        if (isFacesReadyToProcess(faces)) {
            val isStable = checkStability(recentFaceSizes)
            val isCloseEnough = checkProximity(recentFaceSizes.average(), FACE_AREA_BIG_THRESHOLD, FACE_AREA_TOO_BIG_THRESHOLD)
            if (isStable && isCloseEnough) {
                // The count only grows while both checks pass, so success needs
                // REQUIRED_STABLE_FRAME_COUNT consecutive qualifying frames.
                stableFrameCount++
                if (stableFrameCount >= REQUIRED_STABLE_FRAME_COUNT) {
                    Helpers.printLog("$TAG: Face is stable and close enough")
                    return LivenessActionStatus.SUCCESS
                }
            } else {
                Helpers.printLog("$TAG individualProcess: isStable: $isStable " + " isCloseEnough: $isCloseEnough" + " - ${recentFaceSizes.average()} - $FACE_AREA_BIG_THRESHOLD - $FACE_AREA_TOO_BIG_THRESHOLD")
                // Any frame that fails either check restarts the run from zero.
                stableFrameCount = 0
            }
        }
        // Frames that are not ready, or that have not yet reached the count, both report FAILED.
        return LivenessActionStatus.FAILED
    }
}
