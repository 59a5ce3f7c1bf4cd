/*
 * Fixes UTF-8 as the charset for the uuid text of snapshot entries.
 */
package snapshot

import java.nio.charset.Charset

/** The charset of the decoded uuids of snapshot entries. */
object SnapshotEncoding {
    val charset: Charset = Charsets.UTF_8
}
