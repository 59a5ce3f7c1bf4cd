package app.url

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs blocking work on the receiver, such as a connection's round trip, on the IO dispatcher. */
suspend fun <T, R> T.runWith(block: suspend (T) -> R): R = withContext(Dispatchers.IO) { block(this@runWith) }
