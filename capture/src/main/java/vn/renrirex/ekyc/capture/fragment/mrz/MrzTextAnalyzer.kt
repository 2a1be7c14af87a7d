/*
 * Scans camera frames with ML Kit's Latin text recognizer for a Vietnamese ID card MRZ line and
 * reports the first text block whose card number passes its check digit. analyze lets only one
 * frame at a time into recognition and closes every frame once it is finished or skipped. Each
 * text block that starts with IDVNM is parsed by getIdCardNumberFromMRZ, which validates the
 * number with calculateChecksum. After one report, later results are ignored until reset, and
 * release must be called to close the recognizer.
 */
package vn.renrirex.ekyc.capture.fragment.mrz

import android.util.Log
import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.util.concurrent.atomic.AtomicBoolean

class MrzTextAnalyzer(
    private val onMrzDetected: (String) -> Unit
) : ImageAnalysis.Analyzer {

    private val textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    private val isProcessing = AtomicBoolean(false)
    /**
     * Once true, success results are dropped until reset clears it, so the callback fires at most
     * once per reset.
     */
    private var hasReportedResult = false

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        // Frames that arrive while a recognition is in flight are closed at once, because CameraX
        // delivers no new frames while one is held open.
        if (isProcessing.get()) {
            imageProxy.close()
            return
        }

        isProcessing.set(true)

        try {
            // A null media image makes the !! throw, and the catch below then clears the flag and
            // closes the frame.
            val image = InputImage.fromMediaImage(imageProxy.image!!, imageProxy.imageInfo.rotationDegrees)

            textRecognizer.process(image)
                .addOnSuccessListener { visionText ->
                    if (hasReportedResult) return@addOnSuccessListener

                    visionText.textBlocks.filter { it.text.trim().startsWith("IDVNM", ignoreCase = true) }.forEach {
                        val blockText = it.text
                        getIdCardNumberFromMRZ(blockText)?.takeIf { id -> id != "-1" }?.let { idNumber ->
                            Log.d("MrzTextAnalyzer", "Detected valid MRZ with ID: $idNumber")
                            // The whole block text is passed on, not the extracted number, and the
                            // label return then skips the remaining blocks.
                            onMrzDetected(blockText)
                            this.hasReportedResult = true
                            return@addOnSuccessListener // Stop processing, we got what we need
                        }
                    }
                }
                .addOnFailureListener { e ->
                    Log.e("MrzTextAnalyzer", "Text recognition failed", e)
                }
                .addOnCompleteListener {
                    // This runs after either success or failure, so each recognized frame releases
                    // the gate and is closed exactly once.
                    isProcessing.set(false)
                    imageProxy.close()
                }
        } catch (e: Exception) {
            Log.e("MrzTextAnalyzer", "Analysis exception", e)
            isProcessing.set(false)
            imageProxy.close()
        }
    }

    /**
     * Returns null for null input, returns as-is any 12-character string that parses as a number,
     * and otherwise returns "-1" on any mismatch. That includes a line that is not exactly 30
     * trimmed characters, lacks "<<", or fails the check digit. The split breaks on real newlines
     * or on a literal backslash-n.
     */
    private fun getIdCardNumberFromMRZ(input: String?): String? {
        if (input == null) return null
        if (input.length == 12 && input.toDoubleOrNull() != null) return input

        if (input.trim().startsWith("IDVNM", ignoreCase = true)) {
            val line = input.split("\\\\n|\\n".toRegex())
                .firstOrNull { it: String ->
                    val trim: String = it.trim()
                    trim.length == 30 && trim.startsWith("IDVNM", ignoreCase = true) && trim.contains("<<")
                }

            if (line != null) {
                // O and o are read as zero first. The greedy \d+ backtracks, so group 1 is the
                // last 12 digits before "<<" and group 2 is the digit after it: "…001234567890<<1"
                // passes because its checksum is 1.
                return Regex("IDVNM\\d+(\\d{12})<<(\\d)", RegexOption.IGNORE_CASE)
                    .find(line.trim().replace(Regex("[Oo]"), "0"), 0)?.groupValues?.takeIf { it.size > 2 }?.let { m ->
                        if (calculateChecksum(m[1]) == m[2].toInt()) m[1] else "-1"
                    } ?: "-1"
            } else {
                return "-1"
            }
        }
        return "-1"
    }

    /**
     * Uses cycling weights 7, 3, 1 and takes the sum mod 10. Digits count as themselves, '<'
     * counts as 0, and a letter counts as its distance from 'A' plus 10. For example,
     * "001234567890" gives 1+14+9+4+35+18+7+56+27 = 171, and 171 mod 10 is 1. Any other character
     * throws.
     */
    private fun calculateChecksum(s: String): Int {
        val weights = listOf(7, 3, 1)
        return s.withIndex().sumOf {
            val value = when {
                it.value.isDigit() -> it.value.digitToInt()
                it.value.isLetter() -> it.value - 'A' + 10
                it.value == '<' -> 0
                else -> throw IllegalArgumentException("Invalid MRZ character")
            }
            value * weights[it.index % 3]
        } % 10
    }

    /**
     * Re-arms reporting so that a later valid block can trigger the callback again.
     */
    fun reset() {
        hasReportedResult = false
    }

    fun release() {
        textRecognizer.close()
    }


}
