/*
 * When invoked, it only calls the liveness launcher it was given.
 */
package vn.renrirex.ekyc

internal class NfcLivenessAction (private val localStartLivenessForResult: () -> Unit) : () -> Unit {

    override fun invoke() {
        localStartLivenessForResult()
    }

}
