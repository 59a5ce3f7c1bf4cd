/*
 * Lifecycle observer that runs the given callback on every resume of its owner, not just once.
 */
package com.zennora.pelrario.assistant.ext

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DoOnResumeObserver(private val callback: () -> Unit) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        callback.invoke()
    }
}
