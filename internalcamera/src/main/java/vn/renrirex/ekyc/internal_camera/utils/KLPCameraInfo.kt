/*
 * Holds one camera's resolutions, focal lengths, sensor orientation, hardware level and facing, as
 * produced by CameraUtils.listCameraCharacteristics. Its methods replace the data-class defaults
 * so that the FloatArray is compared and hashed by content rather than by reference, and so that
 * the record prints in a compact form.
 */
package vn.renrirex.ekyc.internal_camera.utils

data class KLPCameraInfo (
    val resolution: List<String>,
    val focalLengths: FloatArray,
    val orientation: Int,
    val hardwareLevel: Int,
    val facing: Int?
) {
    /**
     * Prints, for example, {resolution: [1920x1080,1280x720],focalLengths: 4.38, 5.0,orientation:
     * 90,hardwareLevel: 1,facing: 1}, with a null facing printed as -1.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("{resolution: [")
        stringBuilder.append(resolution.joinToString().replace(", ", ","))
        stringBuilder.append("],focalLengths: ")
        stringBuilder.append(focalLengths.joinToString())
        stringBuilder.append(",orientation: ")
        stringBuilder.append(orientation)
        stringBuilder.append(",hardwareLevel: ")
        stringBuilder.append(hardwareLevel)
        stringBuilder.append(",facing: ")
        stringBuilder.append(facing ?: -1)
        stringBuilder.append("}")
        return stringBuilder.toString()
    }

    override fun hashCode(): Int {
        var result = resolution.hashCode()
        // Uses contentHashCode so that equal arrays give equal hashes, which matches contentEquals
        // in equals.
        result = 31 * result + focalLengths.contentHashCode()
        result = 31 * result + orientation.hashCode()
        result = 31 * result + hardwareLevel.hashCode()
        result = 31 * result + (facing?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KLPCameraInfo) return false

        if (resolution != other.resolution) return false
        if (!focalLengths.contentEquals(other.focalLengths)) return false
        if (orientation != other.orientation) return false
        if (hardwareLevel != other.hardwareLevel) return false
        if (facing != other.facing) return false

        return true
    }
}
