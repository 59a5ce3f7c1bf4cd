/*
 * Lists the VPN connection states; isConnecting covers Connecting, Disconnected and
 * Toggled(false), isConnected covers Connected and Toggled(true), and Idle, Loading and Failed
 * match neither.
 */
package app.vpn

sealed class VpnState {
    object Idle : VpnState()


    object Connecting : VpnState()
    object Disconnected : VpnState()

    object Loading :VpnState()

    object Connected : VpnState()
    object Failed : VpnState()

    class Toggled(val active:Boolean): VpnState()
    val isConnecting:Boolean get() = this is Connecting || this is Toggled && !this.active || this is Disconnected

    val isConnected:Boolean get() = this is Connected || this is Toggled && this.active
}
