/*
 * Checks each frame for a face held far away and steady. The recent face sizes go to the stability
 * check, and their average goes to a proximity check bounded by the too-small and small-enough
 * area thresholds. Success needs an unbroken run of qualifying frames.
 */
package vn.renrirex.ekyc.liveness.models

import vn.renrirex.ekyc.liveness.InputFace
import vn.renrirex.ekyc.liveness.LivenessSession
import vn.renrirex.ekyc.utils.Helpers

class GoFar : LivenessAction() {

    init {
        TAG = "GoFar"
        nMillis = 1000
    }

    private fun calculateNormalizedFaceSize(inputFace: InputFace): Double {
        // Bounding-box area in pixels, converted to Double before the division.
        val faceArea = inputFace.face.boundingBox.run { (width() * height()).toDouble() }
        // Gives the share of the frame the face covers: a 200×300 box in a 1000×1000 frame gives
        // 60000/1000000 = 0.06.
        return faceArea / (inputFace.frameWidth * inputFace.frameHeight)
    }

    override fun individualProcess(session: LivenessSession, faces: List<InputFace>): LivenessActionStatus {
        if (isFacesReadyToProcess(faces)) {
            val isStable = checkStability(recentFaceSizes)
            val isFarEnough = checkProximity(recentFaceSizes.average(), FACE_AREA_TOO_SMALL_THRESHOLD, FACE_AREA_SMALL_ENOUGH_THRESHOLD)
            if (isStable && isFarEnough) {
                // A single failing frame resets this count, so the qualifying frames must be
                // consecutive.
                stableFrameCount++
                if (stableFrameCount >= REQUIRED_STABLE_FRAME_COUNT) {
                    return LivenessActionStatus.SUCCESS
                }
            } else {
                Helpers.printLog("$TAG individualProcess: isStable: $isStable " + " isFarEnough: $isFarEnough" + " - ${recentFaceSizes.average()} - $FACE_AREA_TOO_SMALL_THRESHOLD - $FACE_AREA_SMALL_ENOUGH_THRESHOLD")
                stableFrameCount = 0
            }
        }
        return LivenessActionStatus.FAILED
    }
}
