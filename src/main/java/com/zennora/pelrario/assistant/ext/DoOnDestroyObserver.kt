/*
 * Lifecycle observer that runs the given callback when its owner reaches onDestroy.
 */
package com.zennora.pelrario.assistant.ext

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DoOnDestroyObserver(private val callback: () -> Unit) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        callback.invoke()
    }
}
