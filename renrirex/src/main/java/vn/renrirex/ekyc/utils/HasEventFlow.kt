/*
 * Lets a type expose a stream of events of type E, and gives suspending code a runtime check of
 * which dispatcher it resumes on.
 */
package vn.renrirex.ekyc.utils

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

interface HasEventFlow<E> {
    val eventFlow: Flow<E>
}

/**
 * Throws IllegalStateException unless the current coroutine's interceptor equals
 * Dispatchers.Main.immediate, so plain Dispatchers.Main or a background dispatcher fails.
 */
suspend fun debugCheckImmediateMainDispatcher() {
    val interceptor = coroutineContext[ContinuationInterceptor]
    check(interceptor == Dispatchers.Main.immediate) {
        "Expected ContinuationInterceptor to be Dispatchers.Main.immediate but was $interceptor"
    }
}
