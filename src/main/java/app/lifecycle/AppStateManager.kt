package app.lifecycle

/**
 * Runs block on every false value collected, so it can run more than once.
 */
suspend fun doOnBackground(block: () -> Unit) {
    AppStateHolder.stateFlow.collect {
        if (!it) block()
    }
}
