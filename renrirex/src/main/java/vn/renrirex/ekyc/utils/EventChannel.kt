/*
 * Queues one-off events sent on the main thread and exposes them as a Flow. The buffer is
 * unbounded, so events wait until collected, and each event goes to only one collector.
 */
package vn.renrirex.ekyc.utils

import androidx.annotation.MainThread

import java.io.Closeable

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@MainThread
class EventChannel<E> @Inject constructor() : Closeable, HasEventFlow<E> {
    private val _eventChannel = Channel<E>(Channel.UNLIMITED)
    override val eventFlow: Flow<E> = _eventChannel.receiveAsFlow()

    @MainThread
    suspend fun send(event: E) {
        debugCheckImmediateMainDispatcher()
        // With an unlimited buffer, trySend fails only after close, and getOrThrow then rethrows
        // that failure.
        _eventChannel.trySend(event).getOrThrow()
    }

    override fun close() {
        _eventChannel.close()
    }
}
