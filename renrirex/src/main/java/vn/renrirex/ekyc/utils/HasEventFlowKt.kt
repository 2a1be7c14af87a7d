/*
 * Throws IllegalStateException unless the calling coroutine runs on Dispatchers.Main.immediate, so
 * plain Main or background dispatchers fail the check.
 */
@file:JvmName("HasEventFlowKtKt")

package vn.renrirex.ekyc.utils

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Dispatchers

suspend fun debugCheckImmediateMainDispatcherInstance() {
    val interceptor = coroutineContext[ContinuationInterceptor]
    check(interceptor === Dispatchers.Main.immediate) {
        "Expected ContinuationInterceptor to be Dispatchers.Main.immediate but was $interceptor"
    }
}
