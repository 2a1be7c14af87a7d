/*
 * Lets a host handler end a flow step, either by sending an error, running the next action once
 * done, or marking the flow expired.
 */
package vn.renrirex.ekyc

interface RenrirexSDKCallback {
    /**
     * Error handler.
     * @param message A String containing error message.
     */
    fun sendError(message: String?)

    /**
     * Callback this function when you done a step in eKYC flow
     * - @param nextAction A callback function to run next.
     */
    fun sendDone(nextAction: () -> Unit)

    /**
     * Callback this function to indicate that eKYC flow is expired
     */
    fun sendExpired()
}
