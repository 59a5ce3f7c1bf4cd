package app.url

import java.net.URL

/** Orders URLs. */
abstract class ComparatorBase : Comparator<URL>
