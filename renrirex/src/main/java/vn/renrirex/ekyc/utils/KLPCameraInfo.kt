/*
 * Holds one camera's resolutions, focal lengths, orientation, hardware level and facing, and
 * prints them as one compact string.
 */
package vn.renrirex.ekyc.utils

data class KLPCameraInfo(
  val resolution: List<String>,
  val focalLengths: FloatArray,
  val orientation: Int,
  val hardwareLevel: Int,
  val facing: Int?
) {
  override fun toString(): String {
    // Spaces after resolution commas are removed; a null facing prints as -1.
    return "{resolution: [${resolution.joinToString().replace(", ", ",")}]," +
      "focalLengths: ${focalLengths.joinToString()}," +
      "orientation: $orientation," +
      "hardwareLevel: $hardwareLevel," +
      "facing: ${facing ?: -1}}"
  }
}
