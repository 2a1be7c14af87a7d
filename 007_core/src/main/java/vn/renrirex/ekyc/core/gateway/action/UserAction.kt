/*
 * A screen's answer to its step: Confirm ends the step, and Retry makes the orchestrator show it
 * again.
 */
package vn.renrirex.ekyc.core.gateway.action

sealed class UserAction {
    object Confirm : UserAction()
    object Retry : UserAction()
}
