/*
 * Single-click listener for one server row that records the row's IpConfig as ServerConfig's
 * selected server and passes it to the adapter's onItemClick callback.
 */
package app.pelrario.activity

import android.widget.LinearLayout
import app.vpn.IpConfig
import app.vpn.ServerConfig
import ui.Clicks.OnSingleClickListener

internal class ServerItemClickListener(
    private val item: IpConfig,
    private val adapter: ServerListAdapter,
) : OnSingleClickListener<LinearLayout>() {
    public override fun onClick(v: LinearLayout) {
        // Only switch and notify when a different server is picked
        if (ServerConfig.selectedServer != item) {
            ServerConfig.selectedServer = item
            adapter.onItemClick(item)
        }
    }
}
