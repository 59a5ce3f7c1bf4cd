package app.url

import java.net.URL

internal object UrlComparator : Comparator<URL> {
    // Orders URLs by host, then port, file and protocol.
    private val comparator = compareBy<URL>(
        { it.host },
        { it.port },
        { it.file },
        { it.protocol }
    )
    /**
     * Port is -1 when absent, so URLs without explicit ports sort first.
     */
    override fun compare(o1: URL, o2: URL) = comparator.compare(o1, o2)
}
