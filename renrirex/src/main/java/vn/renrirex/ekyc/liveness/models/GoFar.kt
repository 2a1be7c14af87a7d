/*
 * Mirrors ComeClose but asks for a small, steady face. It keeps a streak of frames whose averaged
 * recent face size lies between the too-small and small-enough thresholds while stability also
 * holds. It returns SUCCESS once the streak reaches REQUIRED_STABLE_FRAME_COUNT.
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

    override fun individualProcess(
        session: LivenessSession,
        faces: List<InputFace>
    ): LivenessActionStatus {
        if (isFacesReadyToProcess(faces)) {
            val isStable = checkStability(recentFaceSizes)
            //Face not too small -> smaller than FACE_AREA_SMALL_ENOUGH_THRESHOLD
            val isFarEnough = checkProximity(
                recentFaceSizes.average(),
                FACE_AREA_TOO_SMALL_THRESHOLD,
                FACE_AREA_SMALL_ENOUGH_THRESHOLD
            )
            if (isStable && isFarEnough) {
                // Any failed frame resets this to zero in the else branch, so success needs an
                // unbroken run.
                stableFrameCount++
                if (stableFrameCount >= REQUIRED_STABLE_FRAME_COUNT) {
                    return LivenessActionStatus.SUCCESS
                }
            } else {
                Helpers.printLog("$TAG individualProcess: isStable: $isStable  isFarEnough: $isFarEnough - ${recentFaceSizes.average()} - $FACE_AREA_TOO_SMALL_THRESHOLD - $FACE_AREA_SMALL_ENOUGH_THRESHOLD")
                stableFrameCount = 0 // Reset stable frame count
            }
        }
        return LivenessActionStatus.FAILED
    }

    /**
     * Gives the face bounding-box area as a fraction of the frame area; a 200×300 box in a
     * 1000×1500 frame gives 60000 / 1500000 = 0.04, and a zero frame area gives Infinity or NaN
     * from the double division.
     */
    private fun calculateNormalizedFaceSize(inputFace: InputFace): Double {
        val faceArea = inputFace.face.boundingBox.width() * inputFace.face.boundingBox.height()
        val frameArea = inputFace.frameWidth * inputFace.frameHeight
        return faceArea.toDouble() / frameArea.toDouble()
    }
}
