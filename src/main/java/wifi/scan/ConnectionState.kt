/*
 * Wi-Fi connection phases pushed by WifiScanner, with Fail for unrecognised states.
 */
package wifi.scan

enum class ConnectionState {
    Connecting,
    Connected,
    Disconnecting,
    Disconnected,
    Fail
}
