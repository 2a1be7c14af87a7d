/*
 * Defines the sink that receives per-screen events and the closing report of a session.
 */
package vn.renrirex.ekyc.utils

interface RenrirexLogger {
    fun logEvent(
        logLevel: RENRIREX_LOG_LEVEL,
        action: RENRIREX_LOG_ACTION,
        screenId: String,
        data: Map<String, String>? = null
    )

    fun endSession(data: Map<String, String>? = null)
}
