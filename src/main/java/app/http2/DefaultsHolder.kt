/*
 * Holds one shared DefaultRequestHandler, exposed to Java as a static field.
 */
package app.http2

import push.DefaultRequestHandler

interface DefaultsHolder {

    companion object {
        @JvmField
        val instance: DefaultRequestHandler = DefaultRequestHandler()
    }
}
