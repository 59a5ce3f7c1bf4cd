/*
 * Renames the current thread to the task's name while execute runs, and puts the old name back
 * afterwards.
 */
package concurrent

/**
 * A named task. [execute] returns the delay in nanoseconds before it should run again, or -1 to
 * run once.
 */
abstract class NamedRunnable(val name: String, val cancelable: Boolean) : Runnable {
    abstract fun execute(): Long

    // Runs under the task's name, so that thread dumps show it.
    override fun run() {
        val thread = Thread.currentThread()
        val oldName = thread.name
        thread.name = name
        try {
            execute()
        } finally {
            // Restoring in finally means a thrown execute still leaves a reused thread with its
            // old name.
            thread.name = oldName
        }
    }
}
