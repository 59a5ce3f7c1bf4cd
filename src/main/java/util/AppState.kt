/*
 * An in-memory flag shared by the whole process; it is false again after a restart.
 */
package util

object AppState {
    /** Set to make the VPN tab tap its connect button on its next resume. */
    var autoConnect = false
}
