/*
 * Declares a private CoroutineScope launch extension whose empty body never runs block.
 */
package vn.renrirex.ekyc.api.manager

import kotlinx.coroutines.CoroutineScope

private fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit) {

}
