package vn.renrirex.ekyc.common

import java.util.Locale

object Common {
    /**
     * Formats a duration as "mm:ss", e.g. 65_000 -> "01:05". Negative values show "00:00".
     */
    fun convertMillisToMMss(millis: Long): String {
        val totalSeconds = millis.coerceAtLeast(0) / 1000
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }
}
