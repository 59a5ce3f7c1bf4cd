/*
 * Extension functions that wrap a callback in an observer and add it to the lifecycle; each call
 * adds one more observer.
 */
package com.zennora.pelrario.assistant.ext

import androidx.lifecycle.Lifecycle

fun Lifecycle.doOnResume(callback: () -> Unit) = addObserver(DoOnResumeObserver(callback))

fun Lifecycle.doOnDestroy(callback: () -> Unit) = addObserver(DoOnDestroyObserver(callback))
