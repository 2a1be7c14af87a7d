// Stand-in for CameraX (a device) that the build can't get: camera-lifecycle's ProcessCameraProvider,
// with only the members the SDK calls. Binding records the use cases against their lifecycle owner;
// they are unbound by unbindAll() or when the owner is destroyed.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor

/**
 * Records bindings without opening any camera, unlike CameraX, which opens one once the lifecycle
 * starts: each owner and selector pair gets one BoundCamera listing its use cases, and one
 * ON_DESTROY observer per owner unbinds them as unbindAll() does.
 */
class ProcessCameraProvider private constructor() {

    private class BoundCamera(val owner: LifecycleOwner, val selector: CameraSelector) : Camera {
        val useCases = mutableListOf<UseCase>()
    }

    private val cameras = mutableListOf<BoundCamera>()
    private val observers = mutableMapOf<LifecycleOwner, LifecycleEventObserver>()

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera {
        require(lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            "Trying to create use case mediator with destroyed lifecycle."
        }
        val camera = cameras.firstOrNull { it.owner === lifecycleOwner && it.selector === cameraSelector }
            ?: BoundCamera(lifecycleOwner, cameraSelector).also { cameras += it }
        for (useCase in useCases) {
            check(useCase.camera == null || useCase.camera === camera) { "Use case $useCase already bound to a different lifecycle." }
            useCase.camera = camera
            if (useCase !in camera.useCases) camera.useCases += useCase
        }
        observers.getOrPut(lifecycleOwner) {
            LifecycleEventObserver { owner, event -> if (event == Lifecycle.Event.ON_DESTROY) unbind(owner) }
                .also { lifecycleOwner.lifecycle.addObserver(it) }
        }
        return camera
    }

    fun unbindAll() {
        cameras.map { it.owner }.distinct().forEach(::unbind)
    }

    private fun unbind(owner: LifecycleOwner) {
        cameras.filter { it.owner === owner }.forEach { camera ->
            camera.useCases.forEach { it.camera = null }
            cameras -= camera
        }
        observers.remove(owner)?.let { owner.lifecycle.removeObserver(it) }
    }

    /** What getInstance gives: the provider, ready at once (CameraX's is a ListenableFuture). */
    class InstanceFuture internal constructor(private val provider: ProcessCameraProvider) {
        fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
        fun get(): ProcessCameraProvider = provider
    }

    companion object {
        private val instance by lazy { ProcessCameraProvider() }

        @JvmStatic
        fun getInstance(context: Context) = InstanceFuture(instance)
    }
}
