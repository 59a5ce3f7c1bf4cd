/*
 * Both aliases name the same generic type, so an observer made under one name fits wherever the
 * other is expected.
 */
package app.pelrario.activity

import ui.ObserverAdapter

// The home list's observers are the shared adapter that hands each LiveData value to a function.
typealias ScanObserver<T> = ObserverAdapter<T>
typealias ConnectStateObserver<T> = ObserverAdapter<T>
