/*
 * Decides, one frame at a time, whether the face has moved near the camera and held still there.
 * It returns SUCCESS only after REQUIRED_STABLE_FRAME_COUNT consecutive frames pass both the
 * stability and the proximity check, and FAILED otherwise. Readiness, the recentFaceSizes history
 * and both checks come from the base class.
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
            // Check stability
            val isStable = checkStability(recentFaceSizes)

            // Check if the face is close enough, but not too close
            val isCloseEnough = checkProximity(
                recentFaceSizes.average(),
                FACE_AREA_BIG_THRESHOLD,
                FACE_AREA_TOO_BIG_THRESHOLD
            )

            if (isStable && isCloseEnough) {
                // Counts consecutive passing frames; when isFacesReadyToProcess is false the count
                // is left unchanged and FAILED is returned.
                stableFrameCount++
                if (stableFrameCount >= REQUIRED_STABLE_FRAME_COUNT) {
                    Helpers.printLog("$TAG: Face is stable and close enough")
                    return LivenessActionStatus.SUCCESS
                }
            } else {
                Helpers.printLog("$TAG individualProcess: isStable: $isStable  isCloseEnough: $isCloseEnough - ${recentFaceSizes.average()} - $FACE_AREA_BIG_THRESHOLD - $FACE_AREA_TOO_BIG_THRESHOLD")
                // A single failing frame restarts the streak, so passing frames separated by a
                // failure never add up to success.
                stableFrameCount = 0 // Reset stable frame count
            }
        }
        return LivenessActionStatus.FAILED
    }


}
