/*
 * Each level forwards straight to the platform logger with the same tag and message; nothing is
 * filtered or formatted here.
 */
package vn.renrirex.ekyc.common.utils

/**
 * Thin wrapper over [android.util.Log]. The one-argument forms log under [DEFAULT_TAG].
 */
object Log {
    private const val DEFAULT_TAG = "RenrirexSDK"

    fun v(msg: String) = v(DEFAULT_TAG, msg)

    fun v(tag: String, msg: String) {
        android.util.Log.v(tag, msg)
    }

    fun d(msg: String) = d(DEFAULT_TAG, msg)

    fun d(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }

    /**
     * Unlike the other levels, i has no tag overload and always logs under the default tag.
     */
    fun i(msg: String) {
        android.util.Log.i(DEFAULT_TAG, msg)
    }

    fun w(msg: String) = w(DEFAULT_TAG, msg)

    fun w(tag: String, msg: String) {
        android.util.Log.w(tag, msg)
    }

    fun e(msg: String) = e(DEFAULT_TAG, msg)

    fun e(tag: String, msg: String) {
        android.util.Log.e(tag, msg)
    }

    /**
     * Only the error level accepts a Throwable, which is passed through so its stack trace is
     * logged.
     */
    fun e(tag: String, msg: String, tr: Throwable) {
        android.util.Log.e(tag, msg, tr)
    }
}
